/*
 * Rewrites each outgoing OkHttp request with prepare(), then proceeds on a copy of the chain that
 * holds the rewritten request.
 */
package com.example

import okhttp3.Interceptor
import okhttp3.Response

internal object RequestHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Any chain that is not a RealChain throws ClassCastException here.
        val realChain = chain as RealChain
        val requestWithHeaders = realChain.request().prepare(realChain)
        return realChain.copy(request = requestWithHeaders).proceed(realChain.nextRequest())
    }
}
