package com.example

/**
 * Returns this wrapped in a buffering [zxa].
 */
fun eya.buffer(): jxa = zxa(this)

/** Returns this wrapped in a buffering [aya].
 */
fun gya.buffer(): kxa = aya(this)
