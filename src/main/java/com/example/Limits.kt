/*
 * Exposes the constant 8, also callable from Java as static getLimit().
 */
package com.example

object Limits {
    const val LIMIT = 8
    @JvmStatic
    fun getLimit(): Int {
        return LIMIT
    }
}
