package com.example

/** The heat pump demo device's default values. */
object DefaultValues
