package com.example

/** A callback that is handed one value and returns nothing. */
typealias VoidWithParam<T> = (T) -> Unit
