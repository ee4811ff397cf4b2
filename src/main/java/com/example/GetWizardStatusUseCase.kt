package com.example

class GetWizardStatusUseCase constructor(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : UseCase<PromptPreferences>(threadExecutor, postExecutionThread) {

    /**
     * Despite the class name, this saves the given prompt preferences.
     */
    override fun buildSingle(parameter: PromptPreferences): kv9 = repository.savePromptPreferences(parameter)
}
