package com.example

/**
 * Second form of [UseCase] that the code names apart: an Observable of [T] built from [Params].
 */
abstract class UseCase2<T, in Params>(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<T, Params>(threadExecutor, postExecutionThread)

/**
 * [UseCase] that the code names as an observable use case.
 */
abstract class ObservableUseCase<T, in Params>(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<T, Params>(threadExecutor, postExecutionThread)
