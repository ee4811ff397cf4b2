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

    fun execute(
        parameter: Params,
        onSuccess: (T) -> Unit = {},
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {}
    ) {
        add(buildUseCaseObservable(parameter)
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler)
            .subscribe(onSuccess, onError, onComplete))
    }

    fun dispose() = disposables.clear()

    private fun add(disposable: Disposable) {
        disposables.add(disposable)
    }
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

    fun execute(parameter: Params, onSuccess: () -> Unit = {}, onError: (Throwable) -> Unit = {}) {
        disposables.add(buildUseCaseObservable(parameter)
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler)
            .subscribe(onSuccess, onError))
    }

    fun dispose() = disposables.clear()
}
