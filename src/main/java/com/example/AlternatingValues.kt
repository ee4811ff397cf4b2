/*
 * Holds a fixed fifteen-element list that alternates 3 and 1, starting and ending with 3.
 */
package com.example

val ALTERNATING_VALUES: List<Int> = listOf(3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3)
