/*
 * Feature struct that exposes the electrical heater's parameters as a set of enum flags, read and
 * written through a BitEnumSet delegate.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.ELECTRICAL_HEATER_CONFIGURATION)
class ElectricalHeaterConfigurationStruct : BaseStruct() {

    /**
     * The delegate receives every enum value, the enum class and a width of 16.
     */
    var params: Set<ElectricalHeaterParam> by BitEnumSet(
        ElectricalHeaterParam.values(),
        ElectricalHeaterParam::class.java,
        16
    )

    /**
     * Keep the count and order of entries, since values() passes them to BitEnumSet in declaration
     * order against width 16.
     */
    @Suppress("unused", "EnumEntryName", "SpellCheckingInspection")
    enum class ElectricalHeaterParam {
        SPACE_CLIMATE_HEATING,
        DOMESTIC_HOT_WATER_SUPPLY,
        LIMP_HOME_MODE_DOMESTIC_HOT_WATER,
        LIMP_HOME_MODE_SPACE_CLIMATE_HEATING,
        SCREEN_DRYING,
        DEFRO_MANAG,
        LEGIO_PROTE_CONTR,
        FROST_PROTE_CONTR,
        MINIM_OPERA_LIMIT_REFRI_CIRCU_EXCEE,
        RESERVED_0,
        RESERVED_1,
        RESERVED_2,
        RESERVED_3,
        RESERVED_4,
        RESERVED_5,
        RESERVED_6;
    }

}
