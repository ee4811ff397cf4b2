/*
 * An intercept step maps a Chain, offering request, proceed, connection and call, to a Response.
 */
package com.example

interface Interceptor {
    fun intercept(chain: Chain): Response

    interface Chain {
        fun request(): Request

        fun proceed(request: Request): Response

        fun connection(): ConfigurationProvider

        fun call(): Call
    }

    companion object
}
