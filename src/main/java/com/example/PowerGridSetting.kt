/*
 * Models grid and feed-in settings as a closed family of wrapper types, where each subclass names
 * one setting and holds a single parameter in its property. The subclass fixes the parameter's
 * type as PowerGridParam of Int, PowerGridParam of Long, or PowerGridValue, so a setting's kind is
 * read from its runtime class and its value from property. Instances can be written by Java
 * serialization, and Gson reads the field annotations that several subclasses carry. Equality and
 * printing differ between subclasses, because some are data classes and others are plain classes.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Sealed, so all subclasses are declared here, and a when expression over PowerGridSetting without
 * an else branch must list every one of them. Adding a subclass stops such expressions from
 * compiling until they handle it. No serialVersionUID is declared, so the JVM derives one from
 * each class's shape. Adding members, or turning a plain subclass into a data class or back,
 * changes that value, and streams written with the old shape then fail to deserialize.
 */
sealed class PowerGridSetting : PropertyHolder, Serializable {
    /**
     * Each wrapper overrides the property member of PropertyHolder, so PowerGridParam and
     * PowerGridValue must both fit the type PropertyHolder gives it. As a data class this one
     * compares, hashes and prints by its property, and also gets copy and component1. Java
     * serialization writes the property along with the wrapper, so the property's runtime object
     * must itself be serializable, or writing fails with NotSerializableException.
     */
    data class NominalVoltage(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class LowerLimitVoltage(override val property: PowerGridParam<Int>) : PowerGridSetting()
    /**
     * This setting takes PowerGridParam of Long, while NominalVoltage and LowerLimitVoltage take
     * PowerGridParam of Int. The type argument is part of each constructor, so passing a parameter
     * built with the other one does not compile.
     */
    data class LowerTimeVoltage(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class UpperLimitVoltage(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class UpperTimeVoltage(override val property: PowerGridParam<Long>) : PowerGridSetting()
    /**
     * This is a plain class, not a data class, so equals and hashCode use identity. Two instances
     * wrapping the same property are unequal, each counts as distinct in sets and as map keys, and
     * toString omits the property. The same holds for every other plain subclass. Turning one into a data class changes how it compares.
     */
    class LowerLimitAverageVoltage(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class LowerLimitAverageTimeVoltage(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class UpperLimitAverageVoltage(@field:SerializedName("p") override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class UpperLimitAverageTimeVoltage(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class LowerReconnectionConditonVoltage(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class UpperReconnectionConditonVoltage(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class NominalFrequency(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class FirstLowerLimitFrequency(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class FirstLowerLimitTimeFrequency(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class FirstUpperLimitFrequency(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class FirstUpperLimitTimeFrequency(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class FirstLowerLimitSwitchableFrequencyThreshold(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class FirstLowerLimitSwitchableTimeFrequencyThreshold(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class FirstUpperLimitSwitchableFrequencyThreshold(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class FirstUpperLimitSwitchableTimeFrequencyThreshold(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class ThresholdConditonFrequency(@field:SerializedName("p") override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class LowerLimitThresholdConditionPowerGridReconnection(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class UpperLimitThresholdConditionPowerGridReconnection(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class UpperReconnectionError(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class ReconnectionDelayTime(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class ReconnectionPowerGradient(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class PowerGradientAdaptionFrequency(@field:SerializedName("p") override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class BackGradientConditonFrequency(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class ExitDelayFrequency(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class Islanding(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class PhaseAngle(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class RateOfChangeOfFrequency(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class RateOfChangeOfTime(override val property: PowerGridParam<Long>) : PowerGridSetting()
    /**
     * RelativeLimitDcCurrentFeedMaximum is a data class while the Nominal setting below is plain.
     * A set can therefore hold only one Maximum entry per property value but several Nominal
     * entries with equal values.
     */
    data class RelativeLimitDcCurrentFeedMaximum(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class RelativeLimitDcCurrentFeedNominal(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class DcCurrentOffTime(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class AbsoluteLimitDcCurrentFeed(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class AbsoluteLimitTimeDcCurrentFeed(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class SystemIsolationResistor(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class UserLimitFeedInPower(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class TolerantActivation(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class Selftest(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class VoltageThresholdReactivePowerIn(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class VoltageThresholdReactivePowerOut(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class UserInterfacePowerLimitationAvailable(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class PowerThresholdReactivePowerIn(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class PowerThresholdReactivePowerOut(override val property: PowerGridParam<Int>) : PowerGridSetting()
    /**
     * Here the key p holds a PowerGridParam of Long, whereas on PowerType and
     * StartPowerReductionProducerOverVoltage it holds a PowerGridParam of Int. The same key thus
     * maps to different Java types depending on which subclass Gson is asked to read.
     */
    data class TimeFactorTargetReactivePower(@field:SerializedName("p") override val property: PowerGridParam<Long>) : PowerGridSetting()
    class RapidShut(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class SecondUpperLimitVoltage(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class SecondUpperTimeVoltage(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class SecondLowerLimitVoltage(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class SecondLowerTimeVoltage(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class SecondUpperLimitFrequency(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class SecondUpperLimitTimeFrequency(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class SecondLowerLimitFrequency(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class SecondLowerLimitTimeFrequency(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class ShutDownGradient(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class FixReactivePowerIn(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class UpperLineLimitVoltage(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class LowerLineLimitVoltage(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class ShutDownTimeLineVoltage(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class ExitReconditionThresholdFrequency(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class QMaxSMax(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class DelayFrequency(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class PowerType(@field:SerializedName("p") override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class StartPowerReductionProducerOverVoltage(@field:SerializedName("p") override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class EndPowerReductionProducerOverVoltage(@field:SerializedName("p") override val property: PowerGridParam<Int>) : PowerGridSetting()
    class StartPowerConsumptionProducerUnderFrequency(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class EndPowerConsumptionProducerUnderFrequency(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class ThresholdConditonUnderFrequency(@field:SerializedName("p") override val property: PowerGridParam<Long>) : PowerGridSetting()
    class ThresholdUnderFrequencyStop(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class ThresholdUnderFrequencyNoBack(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class ThresholdUnderFrequencyRecovery(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class ThresholdUnderFrequencyPowerGradient(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class ThresholdUnderFrequencyDelay(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class ActTime(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class NominalHybridPower(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class UserInterfaceHybridPowerOffOn(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class BatteriePower(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class BatteriePowerOffOn(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class MaximumFanSpeedLimit(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class PhotovoltaicScanOffOn(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class StartupGradient(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class UpperLimitDynamicGridSupport(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class LowerLimitDynamicGridSupport(override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class GradientCalculatingActivePowerAdjustmentUnderfrequency(@field:SerializedName("p") override val property: PowerGridParam<Int>) : PowerGridSetting()
    data class CosPhiMaximumLimit(override val property: PowerGridParam<Int>) : PowerGridSetting()
    /**
     * This setting wraps a PowerGridValue rather than a PowerGridParam, as do
     * LowerRelaseRatioVoltage, PowerOverFrequency, PowerRateLimt, UpperRelapseRatioFrequency and
     * LowerReleaseRatioFrequency. Code that handles settings generically cannot assume property is
     * a PowerGridParam; it has to work through the PropertyHolder type or check the runtime type
     * first.
     */
    class UpperRelapseRatioVoltage(override val property: PowerGridValue) : PowerGridSetting()
    class LowerRelaseRatioVoltage(override val property: PowerGridValue) : PowerGridSetting()
    class DeviceClassification(override val property: PowerGridParam<Int>) : PowerGridSetting()
    class PowerOverFrequency(override val property: PowerGridValue) : PowerGridSetting()
    data class StandardStartDelayTime(override val property: PowerGridParam<Long>) : PowerGridSetting()
    class PowerRateLimt(override val property: PowerGridValue) : PowerGridSetting()
    class UpperRelapseRatioFrequency(override val property: PowerGridValue) : PowerGridSetting()
    class LowerReleaseRatioFrequency(override val property: PowerGridValue) : PowerGridSetting()
    data class ActivationDelay(override val property: PowerGridParam<Long>) : PowerGridSetting()
    data class ReactivePowerLockIn(override val property: PowerGridParam<Int>) : PowerGridSetting()
    /**
     * A data class, so two ReactivePowerLockOut instances with equal properties are equal and
     * collapse to one entry in a set or map. Plain entries such as RapidShut or
     * DeviceClassification do not collapse this way.
     */
    data class ReactivePowerLockOut(override val property: PowerGridParam<Int>) : PowerGridSetting()
}
