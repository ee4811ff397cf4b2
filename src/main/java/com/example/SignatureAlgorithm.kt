/*
 * Exposes each algorithm's string through StringValue; rsa maps to "rsa".
 */
package com.example

enum class SignatureAlgorithm(private val realValue: String) : StringValue {
    rsa("rsa");

    override val value: String
        get() = realValue
}
