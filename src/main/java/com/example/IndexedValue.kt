/*
 * Pairs a value with its integer position; equality compares both.
 */
package com.example

public data class IndexedValue<out T>(public val index: Int, public val value: T)
