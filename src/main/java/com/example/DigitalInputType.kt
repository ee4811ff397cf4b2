package com.example

/**
 * Loading, error, empty or loaded states of the digital input choices. Model lists each plug's
 * allowed functions and optional current choice, and PlugType maps PLUG_96_1 to index 0 and
 * PLUG_96_2 to 1.
 */
sealed class DigitalInputType {

    object Loading : DigitalInputType()

    data class Model(val types: List<Type>) : DigitalInputType() {

        data class Type(val name: PlugType, val configurations: List<DigitalInput.DigitalInputFunction>, val selectedConfiguration: DigitalInput.DigitalInputFunction? = null)
    }

    object Error : DigitalInputType()

    object Empty : DigitalInputType()

    enum class PlugType(val index: Int) {
        PLUG_96_1(0),
        PLUG_96_2(1)
    }
}
