/*
 * Clears every WebView cookie, flushing before the callback gets the result, and pulls a token
 * value out of a URL.
 */
package com.example

import android.webkit.CookieManager

fun clearAllCookies(callback: (Boolean) -> Unit) {
    val cookieManager = CookieManager.getInstance()
    cookieManager.removeAllCookies { value ->
        cookieManager.flush()
        callback.invoke(value)
    }
}

/**
 * The group is greedy, so "?token=ab&x=1" gives "ab&x=1", and a URL with no match gives null.
 */
fun extractToken(url: String) = "token=(.+)".toRegex()
    .find(url)?.destructured?.component1()
