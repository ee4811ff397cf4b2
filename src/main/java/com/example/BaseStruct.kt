package com.example

import com.zenbetor.vicommunication.util.Struct

/**
 * A device value laid out as a Struct. Its data identifier is the data point of the @Feature on
 * the subclass, or of the feature at [index] of its @FeatureSupport; it lives on the main ECU
 * (logical address 1664).
 */
abstract class BaseStruct(val index: Int = 0) : Struct(), VddContract {
    override val name: String get() = javaClass.simpleName
    override val address: Int
        get() = (javaClass.getAnnotation(Feature::class.java)?.value
            ?: javaClass.getAnnotation(FeatureSupport::class.java).value[index]).dataPointId.value
    override val id: Short get() = MAIN_ECU_ADDRESS

    companion object {
        const val MAIN_ECU_ADDRESS: Short = 1664
    }
}
