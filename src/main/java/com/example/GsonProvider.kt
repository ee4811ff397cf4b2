/*
 * Builds Gson instances that read and write polymorphic values by a type label. NodeId.ConfigValue
 * values carry their label in a "d" field and PowerGridSetting values carry theirs in a "pg"
 * field, with each label mapped to exactly one concrete class, and BaseSetting goes through
 * CircuitSetpointAdapter. createGson puts the two label factories and that adapter on a fresh
 * builder. The factory methods are public, so other builders can register them as well.
 */
package com.example

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory

/**
 * Builds the Gson instance that handles polymorphic NodeId.ConfigValue and PowerGridSetting
 * values, plus a custom serializer of the temperature setpoints (BaseSetting).
 */
class GsonProvider {

    /**
     * Each call builds a new Gson with new factory instances and caches nothing, so callers that
     * want one shared instance have to keep it themselves.
     */
    fun createGson(): Gson {
        // Every register call in this block targets the new builder, and the block's last
        // expression, create(), is what createGson returns.
        return with(GsonBuilder()) {
            // With this factory, a value declared as NodeId.ConfigValue is written as its
            // subtype's fields plus "d" set to that subtype's label. It is read back by looking up
            // the label, so {"d":"hpmumaster", ...} becomes a HeatPumpModelConfig and a
            // FlagConfig01 is written with "d":"n".
            registerTypeAdapterFactory(typeAdapterFactoryForBusIdenentification())
            // Same scheme with the "pg" field: {"pg":"nv", ...} reads as NominalVoltage, and an
            // UpperLimitVoltage is written with "pg":"ulv". The two factories match different base
            // classes, so they never compete for the same value.
            registerTypeAdapterFactory(typeAdapterFactoryForPowerGridCodeSetting())
            // registerTypeAdapter binds only the exact BaseSetting class. Subclasses of it
            // would not go through this serializer.
            registerTypeAdapter(BaseSetting::class.java, CircuitSetpointAdapter())
            create()
        }
    }

    /**
     * Maps each NodeId.ConfigValue subclass to the label stored in "d". Labels are matched exactly
     * and case-sensitively, so renaming one changes the JSON format and makes JSON written with
     * the old label fail to parse. Reading an unknown label throws JsonParseException, and so does
     * serializing a subclass not listed here. Listing a class or a label twice throws
     * IllegalArgumentException as soon as this method runs.
     */
    fun typeAdapterFactoryForBusIdenentification(): RuntimeTypeAdapterFactory<NodeId.ConfigValue> {
        // The factory matches the exact base class, so it handles values whose declared type is
        // NodeId.ConfigValue. No subclass may have its own field named "d", because serialization
        // rejects an object that already contains the label field.
        return RuntimeTypeAdapterFactory
            .of(NodeId.ConfigValue::class.java, "d")
            .registerSubtype(NodeId.ConfigValue.FlagConfig01::class.java, "n")
            .registerSubtype(NodeId.ConfigValue.FlagConfig18::class.java, "c")
            .registerSubtype(NodeId.ConfigValue.FlagConfig28::class.java, "em")
            .registerSubtype(NodeId.ConfigValue.FlagConfig02::class.java, "backendgateway")
            .registerSubtype(NodeId.ConfigValue.BoilerModelConfig::class.java, "hmumaster")
            .registerSubtype(NodeId.ConfigValue.RefConfig04::class.java, "hmuslave")
            .registerSubtype(NodeId.ConfigValue.RefConfig05::class.java, "mcumaster")
            .registerSubtype(NodeId.ConfigValue.RefConfig06::class.java, "mcuslave")
            .registerSubtype(NodeId.ConfigValue.FlagConfig07::class.java, "hmi")
            .registerSubtype(NodeId.ConfigValue.FlagConfig08::class.java, "bcu")
            .registerSubtype(NodeId.ConfigValue.FlagConfig09::class.java, "gasairratiosystem")
            .registerSubtype(NodeId.ConfigValue.RefConfig10::class.java, "adio")
            .registerSubtype(NodeId.ConfigValue.ShortConfig11::class.java, "dio")
            .registerSubtype(NodeId.ConfigValue.FlagConfig12::class.java, "knxgateway")
            .registerSubtype(NodeId.ConfigValue.FlagConfig13::class.java, "bacnetgateway")
            .registerSubtype(NodeId.ConfigValue.FlagConfig14::class.java, "modbusgateway")
            .registerSubtype(NodeId.ConfigValue.FlagConfig15::class.java, "mbus")
            .registerSubtype(NodeId.ConfigValue.FlagConfig16::class.java, "friwastation")
            .registerSubtype(NodeId.ConfigValue.FlagConfig17::class.java, "fuelcell")
            .registerSubtype(NodeId.ConfigValue.FlagConfig19::class.java, "photovoltaic")
            .registerSubtype(NodeId.ConfigValue.FlagConfig20::class.java, "productiongateway")
            .registerSubtype(NodeId.ConfigValue.FlagConfig21::class.java, "diagnosticgateway")
            .registerSubtype(NodeId.ConfigValue.RefConfig22::class.java, "sdio")
            .registerSubtype(NodeId.ConfigValue.RefConfig23::class.java, "mtwoio")
            .registerSubtype(NodeId.ConfigValue.RefConfig24::class.java, "remotecontrollocal")
            .registerSubtype(NodeId.ConfigValue.FlagConfig25::class.java, "climasensor")
            .registerSubtype(NodeId.ConfigValue.FlagConfig26::class.java, "temperatureradiatorvalve")
            .registerSubtype(NodeId.ConfigValue.FlagConfig27::class.java, "underfloorheatingvalve")
            .registerSubtype(NodeId.ConfigValue.OyConfig29::class.java, "emcumaster")
            .registerSubtype(NodeId.ConfigValue.RefConfig30::class.java, "emcuslave")
            .registerSubtype(NodeId.ConfigValue.RefConfig31::class.java, "bmcu")
            .registerSubtype(NodeId.ConfigValue.HeatPumpModelConfig::class.java, "hpmumaster")
            .registerSubtype(NodeId.ConfigValue.FlagConfig33::class.java, "hpmuslave")
            .registerSubtype(NodeId.ConfigValue.FlagConfig34::class.java, "vcmu")
            .registerSubtype(NodeId.ConfigValue.FlagConfig35::class.java, "ehcu")
            .registerSubtype(NodeId.ConfigValue.RefConfig36::class.java, "mzio")
            .registerSubtype(NodeId.ConfigValue.FlagConfig37::class.java, "pbe")
            .registerSubtype(NodeId.ConfigValue.BoilerSubModelConfig::class.java, "hbmu")
            .registerSubtype(NodeId.ConfigValue.FlagConfig39::class.java, "osme")
            .registerSubtype(NodeId.ConfigValue.FlagConfig40::class.java, "twosteppermotor")
            .registerSubtype(NodeId.ConfigValue.RefConfig41::class.java, "inverter")
            .registerSubtype(NodeId.ConfigValue.RefConfig42::class.java, "smartroomcontrol")
            .registerSubtype(NodeId.ConfigValue.FlagConfig43::class.java, "vcumaster")
            .registerSubtype(NodeId.ConfigValue.FlagConfig44::class.java, "vcuslave")
            .registerSubtype(NodeId.ConfigValue.FlagConfig45::class.java, "canopeniomodule")
            .registerSubtype(NodeId.ConfigValue.FlagConfig46::class.java, "fan")
            .registerSubtype(NodeId.ConfigValue.FlagConfig47::class.java, "electricalpreheater")
            .registerSubtype(NodeId.ConfigValue.FlagConfig48::class.java, "electricalpostheater")
            .registerSubtype(NodeId.ConfigValue.HeatSourceConfig::class.java, "genericheatpump")
    }

    /**
     * Maps each PowerGridSetting subclass to its short label in "pg". The rules are the same as
     * for the NodeId.ConfigValue factory: exact label match on read, an exception for unknown
     * labels or unlisted subclasses, and IllegalArgumentException for a duplicate class or label.
     */
    fun typeAdapterFactoryForPowerGridCodeSetting(): RuntimeTypeAdapterFactory<PowerGridSetting> {
        // Labels only need to be unique within this factory, and "pg" must stay distinct from
        // every field name declared by the PowerGridSetting subclasses.
        return RuntimeTypeAdapterFactory
            .of(PowerGridSetting::class.java, "pg")
            .registerSubtype(PowerGridSetting.UpperLimitAverageVoltage::class.java, "ulav")
            .registerSubtype(PowerGridSetting.ThresholdConditonFrequency::class.java, "tcf")
            .registerSubtype(PowerGridSetting.ThresholdConditonUnderFrequency::class.java, "tcuf")
            .registerSubtype(PowerGridSetting.PowerGradientAdaptionFrequency::class.java, "pgaf")
            .registerSubtype(PowerGridSetting.GradientCalculatingActivePowerAdjustmentUnderfrequency::class.java, "gcapau")
            .registerSubtype(PowerGridSetting.PowerType::class.java, "pt")
            .registerSubtype(PowerGridSetting.StartPowerReductionProducerOverVoltage::class.java, "sprpov")
            .registerSubtype(PowerGridSetting.EndPowerReductionProducerOverVoltage::class.java, "eprpov")
            .registerSubtype(PowerGridSetting.TimeFactorTargetReactivePower::class.java, "tftrp")
            .registerSubtype(PowerGridSetting.PowerThresholdReactivePowerIn::class.java, "ptrpi")
            .registerSubtype(PowerGridSetting.PowerThresholdReactivePowerOut::class.java, "ptrpo")
            .registerSubtype(PowerGridSetting.ActivationDelay::class.java, "ad")
            .registerSubtype(PowerGridSetting.ReactivePowerLockIn::class.java, "rpli")
            .registerSubtype(PowerGridSetting.ReactivePowerLockOut::class.java, "rplo")
            .registerSubtype(PowerGridSetting.VoltageThresholdReactivePowerIn::class.java, "vtrpi")
            .registerSubtype(PowerGridSetting.VoltageThresholdReactivePowerOut::class.java, "vtrpo")
            .registerSubtype(PowerGridSetting.CosPhiMaximumLimit::class.java, "cpml")
            .registerSubtype(PowerGridSetting.DelayFrequency::class.java, "df")
            .registerSubtype(PowerGridSetting.ThresholdUnderFrequencyPowerGradient::class.java, "tufpg")
            .registerSubtype(PowerGridSetting.ExitDelayFrequency::class.java, "edf")
            .registerSubtype(PowerGridSetting.ExitReconditionThresholdFrequency::class.java, "ertf")
            .registerSubtype(PowerGridSetting.BackGradientConditonFrequency::class.java, "bgcf")
            .registerSubtype(PowerGridSetting.UpperLimitAverageTimeVoltage::class.java, "ulatv")
            .registerSubtype(PowerGridSetting.NominalVoltage::class.java, "nv")
            .registerSubtype(PowerGridSetting.LowerLimitVoltage::class.java, "llv")
            .registerSubtype(PowerGridSetting.LowerTimeVoltage::class.java, "ltv")
            .registerSubtype(PowerGridSetting.UpperLimitVoltage::class.java, "ulv")
            .registerSubtype(PowerGridSetting.UpperTimeVoltage::class.java, "utv")
            .registerSubtype(PowerGridSetting.SecondLowerTimeVoltage::class.java, "sltv")
            .registerSubtype(PowerGridSetting.NominalFrequency::class.java, "nf")
            .registerSubtype(PowerGridSetting.FirstLowerLimitFrequency::class.java, "fllf")
            .registerSubtype(PowerGridSetting.FirstLowerLimitTimeFrequency::class.java, "flltf")
            .registerSubtype(PowerGridSetting.FirstUpperLimitFrequency::class.java, "fulf")
            .registerSubtype(PowerGridSetting.FirstUpperLimitTimeFrequency::class.java, "fultf")
            .registerSubtype(PowerGridSetting.SecondLowerLimitVoltage::class.java, "sllv")
            .registerSubtype(PowerGridSetting.FirstUpperLimitSwitchableTimeFrequencyThreshold::class.java, "fulstft")
            .registerSubtype(PowerGridSetting.FirstUpperLimitSwitchableFrequencyThreshold::class.java, "fulsft")
            .registerSubtype(PowerGridSetting.FirstLowerLimitSwitchableTimeFrequencyThreshold::class.java, "fllstft")
            .registerSubtype(PowerGridSetting.FirstLowerLimitSwitchableFrequencyThreshold::class.java, "fllsft")
            .registerSubtype(PowerGridSetting.DcCurrentOffTime::class.java, "dcot")
            .registerSubtype(PowerGridSetting.RelativeLimitDcCurrentFeedMaximum::class.java, "rldcfm")
            .registerSubtype(PowerGridSetting.AbsoluteLimitTimeDcCurrentFeed::class.java, "altdcf")
            .registerSubtype(PowerGridSetting.AbsoluteLimitDcCurrentFeed::class.java, "aldcf")
            .registerSubtype(PowerGridSetting.LowerReconnectionConditonVoltage::class.java, "lrcv")
            .registerSubtype(PowerGridSetting.UpperReconnectionConditonVoltage::class.java, "urcv")
            .registerSubtype(PowerGridSetting.LowerLimitThresholdConditionPowerGridReconnection::class.java, "lltcpgr")
            .registerSubtype(PowerGridSetting.UpperLimitThresholdConditionPowerGridReconnection::class.java, "ultcpgr")
            .registerSubtype(PowerGridSetting.ReconnectionDelayTime::class.java, "rdt")
            .registerSubtype(PowerGridSetting.ReconnectionPowerGradient::class.java, "rpg")
            .registerSubtype(PowerGridSetting.StartupGradient::class.java, "sg")
            .registerSubtype(PowerGridSetting.StandardStartDelayTime::class.java, "ssdt")
    }
}
