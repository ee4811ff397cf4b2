/*
 * Stores the picked wiring scheme both in the HEMS session repository and in
 * HemsBlock.hemsConfiguration, and completes once the session copy is saved.
 */
package com.example

import com.example.ElectricalEnergyMatrix.WiringScheme
import io.reactivex.Completable

/** Keeps the wiring scheme picked in the run's HEMS configuration. */
class CacheHemsWiringSchemeUseCase(
    private val hemsSessionRepository: HemsSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<WiringScheme>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: WiringScheme): Completable = Completable.fromCallable {
        hemsSessionRepository.getHemsConfiguration().apply {
            // The conversion goes by constant name. A WiringScheme with no same-named
            // ElectricalWiringOption throws IllegalArgumentException, and the Completable then
            // errors.
            wiringMode = ElectricalWiringOption.valueOf(parameter.name)
            HemsBlock.hemsConfiguration = this
            hemsSessionRepository.saveHemsConfiguration(this)
        }
    }
}
