/*
 * Serializable record of one feature, whether it is available, and whether it is built in,
 * external or absent, compared by all three values.
 */
package com.example

import com.example.SystemCapabilities.Feature
import java.io.Serializable

class HemsDevice(
    val feature: Feature,
    val available: Boolean,
    val type: ItemType
) : Serializable {

    enum class ItemType {
        BUILT_IN, EXTERNAL, NONE
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HemsDevice) return false
        if (feature != other.feature) return false
        if (available != other.available) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = feature.hashCode()
        // The boolean contributes 1 or 0, so the same feature and type with different availability
        // hash differently.
        result = 31 * result + (if (available) 1 else 0)
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "EmsFeatureItem(feature=$feature, available=$available, type=$type)"
    }
}
