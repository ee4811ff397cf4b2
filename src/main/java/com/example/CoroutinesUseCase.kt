/*
 * Runs doExecute on the IO dispatcher and passes the result to onSuccess, or any other throwable,
 * wrapped in Error, to onError.
 */
package com.example

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class CoroutinesUseCase<R, in Params> {

    abstract suspend fun doExecute(params: Params): R

    open suspend fun execute(
        params: Params,
        onSuccess: (R) -> Unit = {},
        onError: (Error) -> Unit = {}
    ) = try {
        val result = withContext(Dispatchers.IO) { doExecute(params) }
        onSuccess(result)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        onError(Error(e))
    }
}
