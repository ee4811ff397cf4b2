package com.example

class ActivateFeatureUseCase(
    private val repository: DeviceRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<SystemCapabilities.Feature>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: SystemCapabilities.Feature): kv9 {
        // flatMapCompletable completes only after the save of the updated object completes.
        return repository.getActivatedFeaturesTelemetryControlUnit().flatMapCompletable { systemCapabilities: SystemCapabilities ->
            systemCapabilities.featureList.add(parameter)
            repository.saveActivatedFeaturesTelemetryControlUnit(systemCapabilities)
        }
    }
}
