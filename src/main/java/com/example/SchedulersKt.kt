package com.example

// Builds a loop bound to the calling thread.
fun createForCurrentThread(): aka = jia(Thread.currentThread())
