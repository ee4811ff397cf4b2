package com.example

/**
 * The state of mixer circuit [index].
 */
class MixerCircuitStatus(val index: Int)
