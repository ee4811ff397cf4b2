/*
 * Writes the use-bar flag through the repository as a Completable; fromCallable defers the write
 * until subscription and reports a thrown exception as an error.
 */
package com.example

import io.reactivex.Completable

class SetUseBarPropertyUseCase(
    private val globalSettingsRepository: GlobalSettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<Boolean>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: Boolean): Completable =
        Completable.fromCallable { globalSettingsRepository.setUseBar(parameter) }
}
