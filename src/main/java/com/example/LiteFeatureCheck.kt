/*
 * Checks whether UserFeature.SRC_LITE is among the available user features, building a new
 * observable on every read of the property.
 */
package com.example

class LiteFeatureCheck(val isDemo: Boolean, val getAvailableUserFeatures: GetAvailableUserFeaturesUseCase) {

    val isLiteFeatureAvailable: zv9<Boolean>
        get() = getAvailableUserFeatures.buildUseCaseObservable(isDemo)
            .z0 { features -> UserFeature.SRC_LITE in features }
}
