package com.example

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * CoroutineDispatcher - базовый класс для диспетчеров.
 */
public abstract class CoroutineDispatcher :
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
    /**
     * The key lets context[CoroutineDispatcher] return the interceptor only when it is a
     * CoroutineDispatcher, and null otherwise.
     */
    @ExperimentalStdlibApi
    public companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher>(
        ContinuationInterceptor,
        { it as? CoroutineDispatcher }
    )

    /**
     * Возвращает true, если выполнение должно быть диспатчено куда-то еще.
     */
    public open fun isDispatchNeeded(context: CoroutineContext): Boolean = true

    /**
     * Планирует [block] на выполнение в [context], специфично для каждого диспатчера.
     */
    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * This is final so every continuation is wrapped in a DispatchedContinuation, which
     * releaseInterceptedContinuation relies on when it casts.
     */
    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    /**
     * Отсоединяет переиспользуемое продолжение, если оно есть.
     */
    override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        (continuation as DispatchedContinuation<*>).reusableCancellableContinuation?.detachReusable()
    }

    override fun toString(): String = "$className@$hexAddress"
}
