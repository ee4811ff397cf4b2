/*
 * Wraps network failures with the original throwable as cause, grouping HTTP failures under a
 * sealed Http branch that a when can match whole.
 */
package com.zenbetor.vizard.domain.exception

sealed class NetworkError(error: Throwable) : RuntimeException(error) {
    class Unexpected(error: Throwable) : NetworkError(error)
    class Network(error: Throwable) : NetworkError(error)

    sealed class Http(error: Throwable) : NetworkError(error) {
        class Unauthorized(error: Throwable) : Http(error)
        class Conflict(error: Throwable) : Http(error)
        class Other(error: Throwable) : Http(error)
    }
}
