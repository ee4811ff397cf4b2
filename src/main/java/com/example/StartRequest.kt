/*
 * Start requests in which each value accepts only itself, except NO_REQUEST, which accepts any
 * request, and START_TEST_RUN_THREE, which also accepts START_TEST_RUN_ONE.
 */
package com.example

enum class StartRequest {
    NO_REQUEST {
        override fun accepts(request: StartRequest) = true
    },
    START_TEST_RUN_ONE,
    START_TEST_RUN_THREE {
        override fun accepts(request: StartRequest) =
            request == START_TEST_RUN_ONE || request == START_TEST_RUN_THREE
    },
    START_WATER_REMOVING_ONE,
    START_WATER_REMOVING_TWO,
    START_WATER_REMOVING_THREE;

    open fun accepts(request: StartRequest) = this == request
}
