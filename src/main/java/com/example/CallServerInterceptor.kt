/*
 * Runs the final step of an interceptor chain. It writes the request headers, then the body,
 * through the chain's Exchange, reads the response headers and attaches the response body. Order
 * matters. Headers go out before any body. With "Expect: 100-continue", headers are flushed and a
 * response is read before the body is sent. Non-duplex requests are finished before the final
 * headers are read. An interim 100 status is read past once. A 204 or 205 response that declares a
 * positive content length raises ProtocolException instead of being returned.
 */
package com.example

import java.net.ProtocolException

/** Makes the network call to the server. */
class CallServerInterceptor constructor(private val forWebSocket: Boolean) : Interceptor {
    override fun intercept(chain: Chain): Response {
        val realChain: RealInterceptorChain = chain as RealInterceptorChain
        // The exchange is force-unwrapped, so a chain without one throws NullPointerException
        // here.
        val exchange: Exchange = realChain.exchange()!!
        val request: Request = realChain.request()
        val requestBody: RequestBody? = request.body()
        // Taken before the headers are written, and reused by both responses built below, so
        // sentRequestAtMillis covers the whole send.
        val sentRequestMillis: Long = System.currentTimeMillis()
        exchange.writeRequestHeaders(request)
        var responseHeadersStarted = false
        var responseBuilder: Response.Builder? = null
        if (HttpMethod.permitsRequestBody(request.method()) && requestBody != null) {
            // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
            // Continue" response before transmitting the request body. If we don't get that, return
            // what we did get (such as a 4xx response) without ever transmitting the request body.
            if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                exchange.flushRequest()
                // A null builder here means the body should now be sent. A non-null builder holds
                // the response the server gave instead, and the body is skipped in the else branch
                // below.
                responseBuilder = exchange.readResponseHeaders(true)
                exchange.responseHeadersStart()
                responseHeadersStarted = true
            }
            if (responseBuilder == null) {
                // A duplex body gets a sink created with true and is not closed here. The
                // finishRequest call below is also skipped for it, so the request side stays open
                // while the response is read.
                if (requestBody.isDuplex()) {
                    exchange.flushRequest()
                    val bufferedRequestBody: BufferedSink =
                        Okio.buffer(exchange.createRequestBody(request, true))
                    requestBody.writeTo(bufferedRequestBody)
                } else {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    val bufferedRequestBody: BufferedSink =
                        Okio.buffer(exchange.createRequestBody(request, false))
                    requestBody.writeTo(bufferedRequestBody)
                    // Closing the sink ends the non-duplex body before finishRequest runs.
                    bufferedRequestBody.close()
                }
            } else {
                exchange.noRequestBody()
                // The body was never written. On a connection that is not multiplexed, the
                // connection is marked to take no new exchanges.
                if (!exchange.connection().isMultiplexed()) {
                    exchange.noNewExchangesOnConnection()
                }
            }
        } else {
            exchange.noRequestBody()
        }
        // Duplex bodies keep the request open. Every other request, including one with no body, is
        // finished here.
        if (requestBody == null || !requestBody.isDuplex()) {
            exchange.finishRequest()
        }
        if (responseBuilder == null) {
            // Reached when there was no Expect header, or when the expectation was met and the
            // body was sent. This is the normal read of the final response headers.
            responseBuilder = exchange.readResponseHeaders(false)!!
            if (!responseHeadersStarted) {
                exchange.responseHeadersStart()
                responseHeadersStarted = true
            }
        }
        var response: Response = responseBuilder
            .request(request)
            .handshake(exchange.connection().handshake())
            .sentRequestAtMillis(sentRequestMillis)
            .receivedResponseAtMillis(System.currentTimeMillis())
            .build()
        var code: Int = response.code()
        // A 100 status at this point is an interim response, for example a server sending 100
        // without being asked. The headers are read once more, and the response is rebuilt with a
        // fresh receive time.
        if (code == 100) {
            // Try again to read the actual response status.
            responseBuilder = exchange.readResponseHeaders(false)!!
            if (!responseHeadersStarted) {
                exchange.responseHeadersStart()
            }
            response = responseBuilder
                .request(request)
                .handshake(exchange.connection().handshake())
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build()
            code = response.code()
        }
        exchange.responseHeadersEnd(response)
        // For a WebSocket with status 101, the body is EMPTY_RESPONSE and the exchange's response
        // body is not opened. Every other response gets the body stream from openResponseBody.
        response = if ((forWebSocket && code == 101)) {
            // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
            response.newBuilder()
                .body(ResponseUtil.EMPTY_RESPONSE)
                .build()
        } else {
            response.newBuilder()
                .body(exchange.openResponseBody(response))
                .build()
        }
        // "Connection: close" on either the request or the response stops this connection from
        // carrying further exchanges.
        if ("close".equals(response.request().header("Connection"), ignoreCase = true)
            || "close".equals(response.header("Connection"), ignoreCase = true)
        ) {
            exchange.noNewExchangesOnConnection()
        }
        // For example, a 204 with Content-Length 12 throws. An unknown length of -1, or a missing
        // body defaulted to -1 by the elvis, passes.
        if ((code == 204 || code == 205) && ((response.body()?.contentLength() ?: -1L) > 0L)
        ) {
            throw ProtocolException(
                "HTTP " + code + " had non-zero Content-Length: " + response.body()?.contentLength()
            )
        }
        return response
    }
}
