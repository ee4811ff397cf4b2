/*
 * Pairs the device's supported features with its activated feature settings and reduces each to
 * the DeltaTemperatureFeature entries whose featureMapping matches, producing a
 * SrcLiteSupportedFeaturesConfig. An absent supported-features result counts as an empty list.
 */
package com.example

import com.example.HeatingFeatureSettings.Feature
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * Use case which determines SRC.LITE details from feature states. */
class SrcLiteFeaturesUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase<SrcLiteSupportedFeaturesConfig, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<SrcLiteSupportedFeaturesConfig> {
        // zipWith emits one config for each pair of emissions, matched in order, so a config
        // appears only after both repository sources have emitted.
        return repository.getSupportedFeatures2()
            .map { extractSupportedFeatures(it) }
            .zipWith(repository
                .getFeatureSettings()
                .map { extractActivatedFeatures(it) },
                BiFunction { srcFeatures: Collection<Feature>, activeFeatures: Set<Feature> -> source(srcFeatures, activeFeatures) }
            )
    }

    private fun source(
        supportedSrcFeatures: Collection<Feature>,
        activatedSrcFeatures: Set<Feature>,
    ): SrcLiteSupportedFeaturesConfig {
        return SrcLiteSupportedFeaturesConfig(
            extractSrcFunctions(supportedSrcFeatures),
            extractSrcFunctions(activatedSrcFeatures)
        )
    }

    private fun extractSrcFunctions(allFeatures: Iterable<Feature>) = mutableListOf<DeltaTemperatureFeature>()
        .apply {
            for (activatedFeature in allFeatures) {
                // A feature with no matching mapping gives index -1 and is skipped. Output follows
                // input order, and indexOf picks the first enum entry whose mapping matches; for
                // example, features [X, Y] where only Y maps give a one-entry list.
                DeltaTemperatureFeature.values().map { it.featureMapping }.indexOf(activatedFeature)
                    .takeIf { it >= 0 }?.let { add(DeltaTemperatureFeature.values()[it]) }
            }
        }

    companion object {
        private fun extractSupportedFeatures(allSupportedFeatures: Optional<HeatingFeatureSettings>): Collection<Feature> =
            allSupportedFeatures.orNull()?.features ?: emptyList()

        private fun extractActivatedFeatures(allActivatedFeatures: HeatingFeatureSettings) = allActivatedFeatures.features
    }

}
