package com.example

import java.io.Serializable
import java.util.EnumSet

class NormSelection : Serializable {

    /**
     * Starts empty and stays so, since none of the read methods changes it.
     */
    var norms: Set<Norm> = EnumSet.noneOf(Norm::class.java)

    // The given byte is not evaluated.
    fun ignoreNormCodeA(value: Byte) {}

    /**
     * Like ignoreNormCodeA, leaves norms unchanged.
     */
    fun ignoreNormCodeB(value: Byte) {}

    fun ignoreNormCodeC(value: Byte) {}

    enum class Norm {
        DE_VDE_NORM_ONE, IT_CEI_NORM_TWO, IT_CEI_NORM_THREE, AT_TOR_NORM_FOUR, CH_VDE_NORM_FIVE, BE_C_NORM_SIX
    }
}
