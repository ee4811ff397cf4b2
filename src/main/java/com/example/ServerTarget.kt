/*
 * Single-value enum whose a() returns the constant's stored string.
 */
package com.example

enum class ServerTarget(private val realValue: String) : mqa {
    server("server");

    override fun a(): String = realValue
}
