package com.example

/**
 * second defaults to null, so a single text needs one argument.
 */
class TextPair(val first: String?, val second: String? = null)
