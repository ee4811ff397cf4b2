package com.example

import java.net.Proxy
import okhttp3.HttpUrl
import okhttp3.Request

/*
 * Returns the request status line, like "GET / HTTP/1.1".
 *
 * Returns the request status line for [request], using [proxyType] to determine whether to use the
 * request URL in full form or not.
 */
object RequestLines {
    fun requestLine(request: Request, proxyType: Proxy.Type): String {
        val requestLine = buildString {
            append(request.method)
            append(' ')
            if (request.isProxiedRequest(proxyType)) {
                append(request.url)
            } else {
                append(requestPath(request.url))
            }
            // The version is always HTTP/1.1, whatever protocol is in use.
            append(" HTTP/1.1")
        }
        return requestLine
    }

    private fun Request.isProxiedRequest(proxyType: Proxy.Type): Boolean = !isHttps && proxyType == Proxy.Type.HTTP

    /** Returns the path to request for `url`. This is usually the path alone, like `"/foo"`. */
    fun requestPath(url: HttpUrl): String {
        val path = url.encodedPath
        val query = url.encodedQuery
        // Example: path "/foo" with query "a=1" gives "/foo?a=1".
        return if (query != null) "$path?$query" else path
    }
}
