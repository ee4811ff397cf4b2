/*
 * NodeId is a Serializable node description that Gson maps to and from JSON under short keys: bus
 * address, bus type, a ParameterSet and one ConfigValue. ConfigValue is a sealed set of variants,
 * each built from a Boolean, Short, enum, Unit or configuration argument. The nested enums list
 * the model choices those variants take. setLabel and setDescription take a value and do nothing,
 * so no call order matters and only the four annotated fields make up a node's state.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NodeId : Serializable {

    /**
     * Serialized under the key ba and stays 0 until assigned.
     */
    @field:SerializedName("ba")
    var busAddress: Int = 0

    /**
     * A new NodeId is on OWN_BUS until another BusType2 is set.
     */
    @field:SerializedName("bt")
    var busType: BusType2 = BusType2.OWN_BUS

    /**
     * The default is evaluated per instance, so every NodeId starts with its own ParameterSet.
     */
    @field:SerializedName("sn")
    var deviceSettings: ParameterSet = ParameterSet()

    /**
     * Each instance starts with its own FlagConfig01 built from true. No variant declares a field,
     * so the argument given to it is not part of what Gson writes under d.
     */
    @field:SerializedName("d")
    var configValue: ConfigValue = ConfigValue.FlagConfig01(true)

    /**
     * Gson writes enum constants by name unless they carry SerializedName, so renaming a constant
     * changes stored JSON. NOTHING is the first constant here and in the three enums below.
     */
    enum class BoilerModel {
        NOTHING,

        VITODENS_300,

        VITOVALOR,

        VITODENS_200,

        VITOLIGNO_300,

        VITOVALOR_STANDALONE,

        VITODENS_100,

        VITODENS_050,

        VITODENS_200_NORTH_AMERICA,

        VITODENS_100_NORTH_AMERICA,

        VITOCROSSAL_200_SINGLE,

        VITOCROSSAL_200_DOUBLE,

        VITOCROSSAL_200_TRIPLE
    }

    /**
     * Holds only the two VITODENS values from BoilerModel, plus NOTHING, and is taken by
     * BoilerSubModelConfig.
     */
    enum class BoilerSubModel {
        NOTHING,

        VITODENS_100,

        VITODENS_050
    }

    /**
     * Taken by HeatPumpModelConfig, with NOTHING as the first constant.
     */
    enum class HeatPumpModel {
        NOTHING,

        VITOCAL_150A,

        VITOCAL_250A,

        VITOCAL_200S,

        VITOCAL_300A,

        VITOCAL_300G,

        VITOCAL_250AH,

        VITOCAL_200SH,

        VITOCAL_151A,

        VITOCAL_152A,

        VITOCAL_222S
    }

    /**
     * Taken by HeatSourceConfig and has one value besides NOTHING.
     */
    enum class HeatSourceType {
        NOTHING,

        GENERIC_HEATPUMP
    }

    // Constructor arguments of the subclasses are not retained.
    sealed class ConfigValue : Serializable {

        /**
         * FlagConfig01 is the variant a new NodeId starts with.
         */
        class FlagConfig01(value: Boolean) : ConfigValue()

        class FlagConfig02(value: Boolean) : ConfigValue()

        /**
         * Takes one BoilerModel value.
         */
        class BoilerModelConfig(property: BoilerModel) : ConfigValue()

        /**
         * Unit has a single value, so the argument of this and every other RefConfig variant
         * carries no information.
         */
        class RefConfig04(property: Unit) : ConfigValue()

        class RefConfig05(property: Unit) : ConfigValue()

        class RefConfig06(property: Unit) : ConfigValue()

        class FlagConfig07(value: Boolean) : ConfigValue()

        class FlagConfig08(value: Boolean) : ConfigValue()

        class FlagConfig09(value: Boolean) : ConfigValue()

        class RefConfig10(property: Unit) : ConfigValue()

        /**
         * The only variant built from a Short.
         */
        class ShortConfig11(value: Short) : ConfigValue()

        class FlagConfig12(value: Boolean) : ConfigValue()

        class FlagConfig13(value: Boolean) : ConfigValue()

        class FlagConfig14(value: Boolean) : ConfigValue()

        class FlagConfig15(value: Boolean) : ConfigValue()

        class FlagConfig16(value: Boolean) : ConfigValue()

        class FlagConfig17(value: Boolean) : ConfigValue()

        class FlagConfig18(value: Boolean) : ConfigValue()

        class FlagConfig19(value: Boolean) : ConfigValue()

        class FlagConfig20(value: Boolean) : ConfigValue()

        class FlagConfig21(value: Boolean) : ConfigValue()

        class RefConfig22(property: Unit) : ConfigValue()

        class RefConfig23(property: Unit) : ConfigValue()

        class RefConfig24(property: Unit) : ConfigValue()

        class FlagConfig25(value: Boolean) : ConfigValue()

        class FlagConfig26(value: Boolean) : ConfigValue()

        class FlagConfig27(value: Boolean) : ConfigValue()

        class FlagConfig28(value: Boolean) : ConfigValue()

        /**
         * The only variant whose argument is a type declared outside NodeId.
         */
        class OyConfig29(property: ElectricalEnergySystemConfigurationVdd.Configuration) : ConfigValue()

        class RefConfig30(property: Unit) : ConfigValue()

        class RefConfig31(property: Unit) : ConfigValue()

        /**
         * Takes one HeatPumpModel value.
         */
        class HeatPumpModelConfig(property: HeatPumpModel) : ConfigValue()

        class FlagConfig33(value: Boolean) : ConfigValue()

        class FlagConfig34(value: Boolean) : ConfigValue()

        class FlagConfig35(value: Boolean) : ConfigValue()

        class RefConfig36(property: Unit) : ConfigValue()

        class FlagConfig37(value: Boolean) : ConfigValue()

        /**
         * Takes one BoilerSubModel value.
         */
        class BoilerSubModelConfig(property: BoilerSubModel) : ConfigValue()

        class FlagConfig39(value: Boolean) : ConfigValue()

        class FlagConfig40(value: Boolean) : ConfigValue()

        class RefConfig41(property: Unit) : ConfigValue()

        class RefConfig42(property: Unit) : ConfigValue()

        class FlagConfig43(value: Boolean) : ConfigValue()

        class FlagConfig44(value: Boolean) : ConfigValue()

        class FlagConfig45(value: Boolean) : ConfigValue()

        class FlagConfig46(value: Boolean) : ConfigValue()

        class FlagConfig47(value: Boolean) : ConfigValue()

        class FlagConfig48(value: Boolean) : ConfigValue()

        /**
         * Takes one HeatSourceType value.
         */
        class HeatSourceConfig(property: HeatSourceType) : ConfigValue()

        class RefConfig50(property: Unit) : ConfigValue()

        class RefConfig51(property: Unit) : ConfigValue()
    }

    // Accepted but not stored.
    fun setLabel(label: String) {
    }

    // Accepted but not stored.
    fun setDescription(description: String) {
    }
}
