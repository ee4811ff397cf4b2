package com.example

import io.reactivex.Observable

/**
 * Exposes the relay as Observable streams of Optional values; callers only publish through
 * publish.
 */
class ViewStateRelay<T : Any> {

    private val stateRelay: w6a<Optional<T>> = w6a.Q1()

    fun getState(): Observable<Optional<T>> {
        return stateRelay
    }

    fun observeState(): Observable<Optional<T>> {
        // Emits NoneOption first, so subscribers see an empty state before any publish.
        return stateRelay.startWith(NoneOption)
    }

    fun publish(type: T) {
        stateRelay.f(Optional.of(type))
    }
}
