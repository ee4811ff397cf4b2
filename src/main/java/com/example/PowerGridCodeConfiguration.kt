/*
 * Holds the grid code setting of a struct tagged FeatureId.POWER_GRID_CODE_CONFIGURATION. It is
 * read and written through an Enum8 delegate.
 */
package com.example


@Feature(FeatureId.POWER_GRID_CODE_CONFIGURATION)
class PowerGridCodeConfiguration: BaseStruct() {
    /**
     * Unlike Language, GridCode has no explicit values and is given to Enum8 without a mapper or a
     * second argument.
     */
    enum class GridCode{
        NOTHING,
        DE_VDE_AR_HYPHENN_4105_COLON_2019,
        IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE,
        IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,
        AT_TOR_D_4_COLON_2019,
        CH_VDE_AR_HYPHENN_4105_COLON2_019,
        BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019;
    }

    private val gridCodeStruct = Enum8(GridCode.values())
    var gridCode: GridCode by gridCodeStruct
}
