package com.example

abstract class MaybeUseCase<T, Params> constructor(
  val threadExecutor: ThreadExecutor,
  val postExecutionThread: PostExecutionThread
) {

  abstract fun buildUseCaseMaybe(parameter: Params): vv9<T>

  /**
   * Subclasses supply the source. threadExecutor and postExecutionThread.scheduler are applied
   * before the callbacks are attached.
   */
  open fun execute(
    parameter: Params,
    onError: (Throwable) -> Unit,
    onComplete: () -> Unit,
    onSuccess: (T) -> Unit,
    onSubscribe: (qw9) -> Unit
  ) {
    val maybeObservable = this.buildUseCaseMaybe(parameter).m(u6a.b(threadExecutor))
      .h(postExecutionThread.scheduler)
    onSubscribe(r6a.e(maybeObservable, onError, onComplete, onSuccess))
  }
}
