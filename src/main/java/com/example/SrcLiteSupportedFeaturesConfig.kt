/*
 * Holds two feature lists and compares by value: equals, hashCode and toString all use both lists.
 * Two configs are equal only when each list matches the other's element by element, in the same
 * order.
 */
package com.example

class SrcLiteSupportedFeaturesConfig(
    val supportedFeatures: List<DeltaTemperatureFeature>,
    val activatedFeatures: List<DeltaTemperatureFeature>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SrcLiteSupportedFeaturesConfig) return false

        if (supportedFeatures != other.supportedFeatures) return false
        if (activatedFeatures != other.activatedFeatures) return false

        return true
    }

    override fun hashCode(): Int {
        var result = supportedFeatures.hashCode()
        // Multiplying by 31 makes the order of the lists count, so swapping them usually gives a
        // different hash.
        result = 31 * result + activatedFeatures.hashCode()
        return result
    }

    override fun toString(): String {
        return "SrcLiteSupportedFeaturesConfig(supportedFeatures=$supportedFeatures, activatedFeatures=$activatedFeatures)"
    }
}
