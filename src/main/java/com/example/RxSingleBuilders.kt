/*
 * Bridges a suspend block to a Single. rxSingle rejects any context containing a Job and starts
 * the block in GlobalScope. startSingle runs once per subscription: it creates a SingleCoroutine
 * for that subscriber, wraps it in RxCancellable as the disposable and then starts the block.
 */
package com.example

fun <T : Any> rxSingle(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): Single<T> {
  require(context[Job] === null) { "Single context cannot contain job in it." +
      "Its lifecycle should be managed via Disposable handle. Had ${context}" }
  return startSingle(GlobalScope, context, block)
}

fun <T : Any> startSingle(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> T): Single<T> = Single.create { subscriber ->
  val newContext = scope.newCoroutineContext(context)
  val coroutine = SingleCoroutine(newContext, subscriber)
  // The disposable is set before start, so a dispose during start already reaches this coroutine.
  subscriber.setDisposable(RxCancellable(coroutine))
  coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
}
