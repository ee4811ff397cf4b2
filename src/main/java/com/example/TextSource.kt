package com.example

/**
 * Contract for types that expose their text as a vv9 of String.
 */
interface TextSource {
    val text: vv9<String>
}
