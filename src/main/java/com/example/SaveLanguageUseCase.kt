/*
 * Use case that sets the language of the device's display through the common communication
 * repository.
 */
package com.example

import io.reactivex.Completable

/** Writes the language of the device's display. */
class SaveLanguageUseCase(
    private val repository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<Language>(threadExecutor, postExecutionThread) {

    /**
     * The Language goes unchanged to setLanguage, and that Completable is returned.
     */
    override fun buildUseCaseCompletable(parameter: Language): Completable = repository.setLanguage(parameter)
}
