/*
 * Plain data for a switch row: an int value, text, hide flag.
 */
package com.example

data class SwitchItem(
    val value: Int,
    val text: String,
    val hide: Boolean
)
