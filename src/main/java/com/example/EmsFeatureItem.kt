package com.example

import java.io.Serializable

/**
 * One choice of energy-management source: the feature, whether it can be chosen, and where it
 * sits.
 */
data class EmsFeatureItem(
    val feature: SystemCapabilities.Feature,
    val isAvailable: Boolean,
    val type: ItemType
) : Serializable {
    enum class ItemType { BUILT_IN, EXTERNAL, NONE }
}
