package com.example

/**
 * A device, bus type or configuration the app does not support.
 */
class UnsupportedException(message: String? = null) : RuntimeException(message)
