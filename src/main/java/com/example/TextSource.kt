package com.example

import io.reactivex.Maybe

/**
 * Contract for types that expose their text as a Maybe of String.
 */
interface TextSource {
    val text: Maybe<String>
}
