/*
 * Contract exposing an integer value and an onEmpty callback for implementers to define.
 */
package com.example

interface Placeholder {
    val value: Int

    fun onEmpty()
}
