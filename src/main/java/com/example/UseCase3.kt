/*
 * Two adapters over CompletableUseCase that only rename the method subclasses implement: each
 * makes buildUseCaseObservable final and forwards it to its own abstract method, so execute runs
 * whatever the subclass builds there.
 */
package com.example

import io.reactivex.Completable

/**
 * [CompletableUseCase] whose subclasses build their work in [buildUseCaseCompletable].
 */
abstract class UseCase3<in Params>(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<Params>(threadExecutor, postExecutionThread) {

    abstract fun buildUseCaseCompletable(parameter: Params): Completable

    /**
     * Final, so a subclass must build its work in buildUseCaseCompletable and cannot override this
     * instead.
     */
    final override fun buildUseCaseObservable(parameter: Params): Completable = buildUseCaseCompletable(parameter)
}

/**
 * [CompletableUseCase] whose subclasses build their work in [buildObservable].
 */
abstract class VizardUseCase<in Params>(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<Params>(threadExecutor, postExecutionThread) {

    abstract fun buildObservable(parameter: Params): Completable

    final override fun buildUseCaseObservable(parameter: Params): Completable = buildObservable(parameter)
}
