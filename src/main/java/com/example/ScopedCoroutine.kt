/*
 * Implements a coroutine that is its own Job, continuation and scope, and lets subclasses react
 * through open hooks. startCoroutine links it to the parent context's Job, then runs the block
 * with this object as its completion. resumeWith finishes the job, and JobSupport's completion
 * path passes the final state to onCompletionValue or onCancelled.
 */
package com.example

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.coroutineName
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.toState

abstract class ScopedCoroutine<T>(
    val parentContext: CoroutineContext,
    active: Boolean
) : JobSupport(active), Job, Continuation<T>, CoroutineScope {
    /**
     * Adding this object replaces any Job from the parent context, so children launched in this
     * scope attach to this coroutine.
     */
    final override val context: CoroutineContext = parentContext.plus(this)
    override val coroutineContext: CoroutineContext get() = context

    override val isActive: Boolean get() = super.isActive

    open fun resumeValue(state: Any?) {
        afterCompletion(state)
    }

    override fun cancellationExceptionMessage(): String = "${classSimpleName} was cancelled"
    /**
     * With CoroutineName("load") in the context, the name reads "load": followed by the default
     * name. Without it, only the default name is used.
     */
    override fun nameString(): String = context.coroutineName?.let { name -> "\"${name}\":${super.nameString()}"} ?: super.nameString()

    fun cancelParentJob() {
        initParentJob(parentContext[Job])
    }

    fun <R> startCoroutine(start: CoroutineStart, receiver: R, block: suspend R.() -> T) {
        // The parent link is made before the block starts, so the parent Job knows this coroutine
        // from its first step.
        cancelParentJob()
        start.invoke(block, receiver, this)
    }

    open fun onCompletionValue(value: T) {}
    open fun onAfterCompletion() {}
    open fun onCancelled(cause: Throwable, handled: Boolean) {}

    final override fun handleOnCompletionException(exception: Throwable) {
        handleCoroutineException(context, exception)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun onCompletionInternal(state: Any?) {
        // Any state that is not exceptional, including null, is cast to T without a check and
        // passed to onCompletionValue.
        if (state is CompletedExceptionally) onCancelled(state.cause, state.handled)
        else onCompletionValue(state as T)
    }

    final override fun onStartInternal() = onAfterCompletion()

    final override fun resumeWith(result: Result<T>) {
        val state = makeCompletingOnce(result.toState())
        // Completion is still waiting for children; they will finish it later
        if (state === COMPLETING_WAITING_CHILDREN) return
        resumeValue(state)
    }
}
