/*
 * Adds one feature to the activated features by reading them from the repository and writing the
 * changed object back.
 */
package com.example

import io.reactivex.Completable

class ActivateFeatureUseCase(
    private val repository: DeviceRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<SystemCapabilities.Feature>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: SystemCapabilities.Feature): Completable {
        return repository.getActivatedFeatures().flatMapCompletable { systemCapabilities: SystemCapabilities ->
            systemCapabilities.features.add(parameter)
            repository.setActivatedFeatures(systemCapabilities)
        }
    }
}
