package com.example

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Use case whose work is an [Observable] of [T] built from [Params]. It is built on the
 * [ThreadExecutor] and its results arrive on the [PostExecutionThread]; [dispose] ends what runs.
 */
abstract class UseCase<T, in Params>(
    private val threadExecutor: ThreadExecutor,
    private val postExecutionThread: PostExecutionThread
) {
    private val disposables = CompositeDisposable()

    abstract fun buildUseCaseObservable(parameter: Params): Observable<T>

    /**
     * Subscribes the callbacks; the subscription goes to [onSubscribe], by default to this use
     * case's own disposables that [dispose] clears.
     */
    fun execute(
        params: Params,
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {},
        onNext: (T) -> Unit = {},
        onSubscribe: (Disposable) -> Unit = { disposables.add(it) }
    ) {
        onSubscribe(buildUseCaseObservable(params)
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler)
            .subscribe(onNext, onError, onComplete))
    }

    fun dispose() = disposables.clear()
}

/**
 * Use case whose work is a [Completable] built from [Params]; see [UseCase].
 */
abstract class CompletableUseCase<in Params>(
    private val threadExecutor: ThreadExecutor,
    private val postExecutionThread: PostExecutionThread
) {
    private val disposables = CompositeDisposable()

    abstract fun buildUseCaseObservable(parameter: Params): Completable

    fun execute(
        params: Params,
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {},
        onSubscribe: (Disposable) -> Unit = { disposables.add(it) }
    ) {
        onSubscribe(buildUseCaseObservable(params)
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler)
            .subscribe(onComplete, onError))
    }

    fun dispose() = disposables.clear()
}
