/*
 * Immutable pair of a button's text and a flag for hiding it.
 */
package com.example

data class ButtonItem(
        val text: String,
        val hide: Boolean
)
