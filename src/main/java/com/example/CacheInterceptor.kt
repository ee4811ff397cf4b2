/*
 * Serves a request from a cache, the network, or both. intercept reads a stored candidate and lets
 * CacheStrategy decide whether a network request and a cached response are used. It then takes one
 * of four paths: a 504 when neither is allowed, a pure cache hit, a 304 merge of cached and fresh
 * headers, or a network response that is stored or that may remove the entry. The companion merges
 * headers for the 304 case and strips bodies from the nested response copies.
 */
package com.example

import java.io.IOException

class CacheInterceptor(cache: InternalCache?) : Interceptor {

    // Holds the cache passed to the constructor; null means no cache is used.
    var cache: InternalCache? = cache

    public override fun intercept(chain: Interceptor.Chain): Response {
        val call: Call = chain.call()
        val cacheCandidate = cache?.get(chain.request())
        val now: Long = System.currentTimeMillis()
        // A null networkRequest means no network call is made below, and a null cacheResponse
        // means the candidate is not used; every branch that follows keys off these two values.
        val strategy = CacheStrategy.Factory(now, chain.request(), cacheCandidate).compute()
        val networkRequest = strategy.networkRequest
        val cacheResponse = strategy.cacheResponse
        cache?.trackResponse(strategy)
        if (cacheCandidate != null && cacheResponse == null) {
            // The cached candidate is not usable, so its body is closed here.
            cacheCandidate.body?.closeQuietly()
        }
        val eventListener = (call as? CallWithResponse)?.listener() ?: EventListener.NONE
        // Neither source is allowed, so a synthetic 504 with an empty body is returned, with
        // sentRequestAtMillis set to -1 because nothing was sent.
        if (networkRequest == null && cacheResponse == null) {
            val response = Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(504)
                .message("Unsatisfiable Request (only-if-cached)")
                .body(ResponseBodyUtils.EMPTY_RESPONSE)
                .sentRequestAtMillis(-1L)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build()
            eventListener.satisfactionFailure(call, response)
            return response
        }
        // This is a cache hit. The earlier return ensures cacheResponse is non-null here, and the
        // result keeps its body while its cacheResponse field holds a bodiless copy.
        if (networkRequest == null) {
            val response = cacheResponse!!.newBuilder().cacheResponse(stripBody(cacheResponse)).build()
            eventListener.cacheHit(call, response)
            return response
        }
        // Having both values means a conditional request. A miss is reported only when a cache
        // exists, so no event fires when caching is off.
        if (cacheResponse != null) {
            eventListener.cacheConditionalHit(call, cacheResponse)
        } else if (cache != null) {
            eventListener.cacheMiss(call)
        }
        // On any failure the candidate body is closed before the exception is rethrown, so an
        // unused cached body is not left open.
        val networkResponse: Response = try {
            chain.proceed(networkRequest)
        } catch (e: Throwable) {
            cacheCandidate?.body?.closeQuietly()
            throw e
        }
        if (cacheResponse != null) {
            // A 304 means the stored copy is still valid. It is returned with merged headers and
            // network timestamps, the 304 body is closed, and the cache entry is rewritten.
            if (networkResponse.code == 304) {
                val updateResponse = cacheResponse.newBuilder()
                    .headers(combineHeaders(cacheResponse.headers, networkResponse.headers))
                    .sentRequestAtMillis(networkResponse.sentRequestAtMillis)
                    .receivedResponseAtMillis(networkResponse.receivedResponseAtMillis)
                    .cacheResponse(stripBody(cacheResponse))
                    .networkResponse(stripBody(networkResponse))
                    .build()
                networkResponse.body!!.close()
                cache!!.trackConditionalCacheHit()
                cache!!.update(cacheResponse, updateResponse)
                return updateResponse
            }
            // Any other status supersedes the cached copy, so its body is closed and the network
            // response is used.
            cacheResponse.body?.closeQuietly()
        }
        val response = networkResponse.newBuilder()
            .cacheResponse(stripBody(cacheResponse))
            .networkResponse(stripBody(networkResponse))
            .build()
        if (cache != null) {
            // Only responses that carry a body and are cacheable for this request are stored.
            // Otherwise a cache-invalidating method drops the entry, and an IOException from that
            // is ignored so the response still returns.
            if (HttpHeaders.promisesBody(response) && CacheStrategy.isCacheable(response, networkRequest)) {
                cache!!.put(response)
            } else if (HttpMethod.invalidatesCache(networkRequest.method)) {
                try {
                    cache!!.remove(networkRequest)
                } catch (ignored: IOException) {
                }
            }
        }
        return response
    }

    companion object {
        /**
         * Cached headers are kept except Warning values starting with 1 and end-to-end,
         * non-content headers that the network resends; after those, the network's end-to-end,
         * non-content headers are added. Example: cached Date: A, ETag: x, Content-Type: t with
         * network Date: B, Content-Type: u gives ETag: x, Content-Type: t, Date: B.
         */
        private fun combineHeaders(cachedHeaders: Headers, networkHeaders: Headers): Headers {
            val result = Headers.Builder()
            var index = 0
            val cachedSize = cachedHeaders.size
            while (index < cachedSize) {
                val name = cachedHeaders.name(index)
                val value = cachedHeaders.value(index)
                if (("Warning".equals(name, ignoreCase = true) && value.startsWith("1")) || (!isContentSpecificHeader(name) && isEndToEnd(name) && networkHeaders[name] != null)) {
                    index++
                    continue
                }
                result.add(name, value)
                index++
            }
            var i = 0
            val size = networkHeaders.size
            while (i < size) {
                val fieldName = networkHeaders.name(i)
                if (!isContentSpecificHeader(fieldName) && isEndToEnd(fieldName)) {
                    result.add(fieldName, networkHeaders.value(i))
                }
                i++
            }
            return result.build()
        }

        private fun isContentSpecificHeader(fieldName: String): Boolean =
            "Content-Length".equals(fieldName, ignoreCase = true) ||
                    "Content-Encoding".equals(fieldName, ignoreCase = true) ||
                    "Content-Type".equals(fieldName, ignoreCase = true)

        private fun isEndToEnd(fieldName: String): Boolean =
            !"Connection".equals(fieldName, ignoreCase = true) &&
                    !"Keep-Alive".equals(fieldName, ignoreCase = true) &&
                    !"Proxy-Authenticate".equals(fieldName, ignoreCase = true) &&
                    !"Proxy-Authorization".equals(fieldName, ignoreCase = true) &&
                    !"TE".equals(fieldName, ignoreCase = true) &&
                    !"Trailers".equals(fieldName, ignoreCase = true) &&
                    !"Transfer-Encoding".equals(fieldName, ignoreCase = true) &&
                    !"Upgrade".equals(fieldName, ignoreCase = true)

        private fun stripBody(response: Response?): Response? =
            if (response?.body != null) response.newBuilder().body(null).build() else response
    }
}
