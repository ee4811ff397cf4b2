package com.example

/**
 * A value the user gives an open OTX screen: the screen variable's [name] and its new [value].
 */
data class InputParameter<T>(val name: String, val value: T)
