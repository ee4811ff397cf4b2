package com.example

/**
 * Intercepts this continuation and resumes it with [Unit2].
 * If that fails, [fatalCompletion] is resumed with the exception.
 */
fun Continuation<Unit2>.startCoroutineCancellable(fatalCompletion: Continuation<*>) {
    try {
        intercepted().resumeCompilerForC2(Result.success(Unit2))
    } catch (e: Throwable) {
        // A throwable from interception or resume goes to fatalCompletion instead of the caller.
        fatalCompletion.resumeWith(Result.failure(e))
    }
}

/**
 * Creates a coroutine from this block with [receiver] and [completion], intercepts it and resumes it
 * with [Unit2], passing [onCancellation] along.
 * If that fails, [completion] is resumed with the exception.
 */
fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit2)? = null
) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCompilerForC2(Result.success(Unit2), onCancellation)
    } catch (e: Throwable) {
        // Here the coroutine's own completion takes the failure, since no separate continuation is
        // given.
        completion.resumeWith(Result.failure(e))
    }
}
