/*
 * Holds the latest published view state in a BehaviorSubject. getState replays that state to new
 * subscribers, while observeState always emits NoneOption first.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ViewStateRelay<T : Any> {

    private val stateRelay: BehaviorSubject<Optional<T>> = BehaviorSubject.create()

    fun getState(): Observable<Optional<T>> {
        return stateRelay
    }

    fun observeState(): Observable<Optional<T>> {
        // Even when a state exists, subscribers get NoneOption first and then the stored value.
        return stateRelay.startWith(NoneOption)
    }

    fun publish(type: T) {
        stateRelay.onNext(Optional.of(type))
    }
}
