/*
 * Stores a water pressure configuration on the heating unit when the unit reports support for it,
 * and otherwise in the commissioning session. buildObservable fetches the supported features and
 * passes them to applyWaterPressureCheck, which picks where the value goes.
 */
package com.example

import io.reactivex.Completable

class CommissioningUseCase internal constructor(
        private val hmuCommunicationRepository: HmuCommunicationRepository,
        private val commissioningSessionRepository: CommissioningSessionRepository,
        threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : VizardUseCase<WaterPressureConfiguration>(threadExecutor, postExecutionThread) {

    public override fun buildObservable(parameter: WaterPressureConfiguration): Completable {
        return hmuCommunicationRepository.getSupportedFeatures2().flatMapCompletable {
            applyWaterPressureCheck(parameter, it)
        }
    }


    private fun applyWaterPressureCheck(
            parameter: WaterPressureConfiguration,
            features: Optional<HeatingFeatureSettings>
    ): Completable {
        val featureSet = features.toNullable()
        // An empty Optional, null features or a feature set without WATER_PRESSURE_CONFIGURATION
        // all give false, so in each of those cases the value is kept in the session.
        return if (featureSet?.features?.contains(
                        HeatingFeatureSettings.Feature.WATER_PRESSURE_CONFIGURATION
                ) == true) {
            hmuCommunicationRepository.setWaterPressureConfiguration(parameter)
        } else {
            // fromCallable defers the session save until the Completable is subscribed, and an
            // exception from the save becomes the Completable's error.
            Completable.fromCallable { commissioningSessionRepository.saveWaterPressureConfiguration(parameter) }
        }
    }
}
