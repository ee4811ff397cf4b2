package com.example

/**
 * The grid codes (country norms) the inverter supports, and three norm codes that the app does not
 * evaluate.
 */
class SupportedCountryNorms : BaseStruct() {
    override val address: Int get() = DataPointId.SupportedCountryCodes.value

    var norms by BitEnumSet(CountryNorm.values(), CountryNorm::class.java, 8)
    var ignoreNormCodeA by Unsigned8()
    var ignoreNormCodeB by Unsigned8()
    var ignoreNormCodeC by Unsigned8()

    enum class CountryNorm {
        DE_VDE_NORM_ONE, IT_CEI_NORM_TWO, IT_CEI_NORM_THREE, AT_TOR_NORM_FOUR, CH_VDE_NORM_FIVE, BE_C_NORM_SIX
    }
}
