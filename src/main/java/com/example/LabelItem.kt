/*
 * Label text plus a hide flag, which is false unless set.
 */
package com.example

data class LabelItem(
    val text: String,
    val hide: Boolean = false
)
