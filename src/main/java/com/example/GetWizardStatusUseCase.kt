/*
 * Writes PromptPreferences to the HMU communication repository and hands back the repository's
 * Completable as this use case's work.
 */
package com.example

import io.reactivex.Completable

class GetWizardStatusUseCase constructor(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : UseCase<PromptPreferences>(threadExecutor, postExecutionThread) {

    override fun buildSingle(parameter: PromptPreferences): Completable = repository.savePromptPreferences(parameter)
}
