package com.zenbetor.vizard.network.exception

import retrofit2.Response

/**
 * An exception that occurred during a network operation. It can either be
 * a [HttpCallFailureException] indicating that all communication went fine
 * but the HTTP call itself failed;
 * [NetworkUnavailableException] when the device, for example, is not connected to the Internet;
 * [ServerUnreachableException] when the server is unreachable or
 * something else ([UnknownException]).
 *
 * The cause must always be a [Throwable]
 */
sealed class NetworkException(cause: Throwable) : RuntimeException(cause) {

    /**
     * An exception that occurred due to an unsuccessful HTTP call.
     * Besides the cause, these exceptions take the error response ([Response]),
     * which may be null.
     */
    sealed class HttpCallFailureException(cause: Throwable, val response: Response<*>?) :
        NetworkException(cause) {

        /**
         * An exception that occurred due to an unauthorized response.
         */
        class Unauthorized(error: Throwable, response: Response<*>?) : HttpCallFailureException(error, response)

        /**
         * An exception that occurred due to a conflict.
         */
        class Conflict(error: Throwable, response: Response<*>?) : HttpCallFailureException(error, response)

        /**
         * An exception that occurred due to an unspecified response.
         */
        class Other(error: Throwable, response: Response<*>?) : HttpCallFailureException(error, response)
    }

    /**
     * An exception that occurred due to the lack of an active network connection.
     */
    class NetworkUnavailableException(error: Throwable) : NetworkException(error)

    /**
     * An exception that occurred because the server could not be reached.
     */
    class ServerUnreachableException(error: Throwable) : NetworkException(error)

    /**
     * An exception that occurred due to some other not yet known reason.
     */
    class UnknownException(error: Throwable) : NetworkException(error)
}
