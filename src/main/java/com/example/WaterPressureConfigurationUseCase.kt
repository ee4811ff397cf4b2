/*
 * Picks the source of the water pressure configuration: the device repository when its supported
 * features list it, otherwise the value kept in the commissioning session.
 */
package com.example

import io.reactivex.Observable

class WaterPressureConfigurationUseCase constructor(
        private val hmuCommunicationRepository: HmuCommunicationRepository,
        private val commissioningSessionRepository: CommissioningSessionRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread) :
        UseCase<WaterPressureConfiguration, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<WaterPressureConfiguration> {
        return hmuCommunicationRepository.getSupportedFeatures2()
                .flatMap { features ->
                    if (features.toNullable()?.features?.contains(HeatingFeatureSettings.Feature.WATER_PRESSURE_CONFIGURATION) == true) {
                        hmuCommunicationRepository.getWaterPressureConfiguration()
                    } else {
                        // The session value is read when this branch runs and is emitted as a
                        // single item.
                        Observable.just(commissioningSessionRepository.getWaterPressureConfiguration())
                    }
                }
    }
}
