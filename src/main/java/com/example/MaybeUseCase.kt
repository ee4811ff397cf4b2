/*
 * Base for use cases yielding at most one value: subclasses build the Maybe, and execute
 * subscribes at once on the thread executor and delivers on the post-execution scheduler.
 */
package com.example

import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class MaybeUseCase<T, Params> constructor(
  val threadExecutor: ThreadExecutor,
  val postExecutionThread: PostExecutionThread
) {

  abstract fun buildUseCaseMaybe(parameter: Params): Maybe<T>

  open fun execute(
    parameter: Params,
    onError: (Throwable) -> Unit,
    onComplete: () -> Unit,
    onSuccess: (T) -> Unit,
    onSubscribe: (Disposable) -> Unit
  ) {
    val maybeObservable = this.buildUseCaseMaybe(parameter).subscribeOn(Schedulers.from(threadExecutor))
      .observeOn(postExecutionThread.scheduler)
    // The Disposable goes to onSubscribe so the caller can cancel, and onComplete fires only when
    // no value arrives.
    onSubscribe(maybeObservable.subscribe(onSuccess, onError, onComplete))
  }
}
