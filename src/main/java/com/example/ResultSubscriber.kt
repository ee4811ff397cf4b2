/*
 * Passes a coroutine's outcome to a ResultObserver: a value goes to onSuccess and a failure to
 * tryOnError. Anything the observer throws, and any failure it refuses, goes to
 * UndeliverableExceptions with the coroutine's context.
 */
package com.example

internal class ResultSubscriber<T>(
    context: CoroutineContext,
    private val observer: ResultObserver<T>
) : ScopedCoroutine<T>(context, true) {
    override fun onNext(value: T) {
        try {
            this.observer.onSuccess(value)
        } catch (e: Throwable) {
            UndeliverableExceptions.handle(e, getContext())
        }
    }

    override fun onError(cause: Throwable, handled: Boolean) {
        try {
            if (!this.observer.tryOnError(cause)) {
                UndeliverableExceptions.handle(cause, getContext())
            }
        } catch (e: Throwable) {
            UndeliverableExceptions.handle(e, getContext())
        }
    }
}
