package com.example

import java.util.concurrent.TimeUnit

/**
 * Builds a transformer that hands a duration of [timeoutDurationInMs] milliseconds
 * to the inner stream of the upstream.
 */
internal fun <T> timeoutTransformer(timeoutDurationInMs: Int) =
    ObservableTransformer<T, T> { upstream ->
        upstream.Q0 { observable ->
            observable.I(timeoutDurationInMs.toLong(), TimeUnit.MILLISECONDS)
        }
    }
