/*
 * Describes one grid-code settings data point as a struct whose single property, param, holds a
 * value of one of 99 PowerGridParam subclasses. The constructor's dataListId picks which of the
 * six FeatureId entries in the class annotation supplies the data-point address, so one class
 * serves six data points. The param delegate receives two parallel sequences. The first is the
 * Class objects from powerGridParamClasses. The second is 99 struct entries, 93 Inner wrappers and
 * 6 Reserved placeholders, where the nth entry's type matches the property type of the nth
 * PowerGridParam subclass. The sealed class, the class array and the entry list therefore have to
 * be edited together.
 */
package com.example

import com.zenbetor.vicommunication.structures.PowerGridParamStructInt32
import com.zenbetor.vicommunication.structures.PowerGridParamStructUInt32
import com.zenbetor.vicommunication.util.Struct
import com.zenbetor.vicommunication.util.Struct.Inner
import com.zenbetor.vicommunication.util.Struct.Reserved

/**
 * The order of this array matters because address indexes it with dataListId: index 0 is NORM_ONE
 * and index 5 is NORM_SIX. The annotation must be visible at runtime, or getAnnotation returns
 * null and reading value fails.
 */
@FeatureSupport(
    value = [
        FeatureId.POWER_GRID_CODE_SETTINGS_NORM_ONE,
        FeatureId.POWER_GRID_CODE_SETTINGS_NORM_TWO,
        FeatureId.POWER_GRID_CODE_SETTINGS_NORM_THREE,
        FeatureId.POWER_GRID_CODE_SETTINGS_NORM_FOUR,
        FeatureId.POWER_GRID_CODE_SETTINGS_NORM_FIVE,
        FeatureId.POWER_GRID_CODE_SETTINGS_NORM_SIX
    ]
)
/**
 * dataListId defaults to 0, which selects the first FeatureId. Valid values are 0 through 5, one
 * per annotation entry. Because it is private, it is used only by address, so a bad value is not
 * noticed until address is read.
 */
class PowerGridCodeSettingsVdd(private val dataListId: Int = 0) : BaseStruct() {
    /**
     * Computed on every read rather than stored: it reads this class's FeatureSupport annotation
     * by reflection, takes the entry at dataListId and returns that FeatureId's dataPointId.value.
     * For example, dataListId = 2 yields the address of POWER_GRID_CODE_SETTINGS_NORM_THREE. A
     * dataListId outside 0..5, such as 6 or -1, throws ArrayIndexOutOfBoundsException here rather
     * than at construction. The class is final, so javaClass is always PowerGridCodeSettingsVdd.
     */
    override val address: Int
        get() = javaClass.getAnnotation(FeatureSupport::class.java).value[dataListId].dataPointId.value

    /**
     * Kotlin runs property initialisers top to bottom, so a stored val declared below would still
     * be null while this delegate is built. powerGridParamClasses works only because it is a
     * getter with no backing field, and it builds a fresh array on each access. Entries pair with
     * subclasses by position: the first is NominalVoltage's PowerGridParamStructInt32, the twelfth
     * is NominalFrequency's PowerGridParamStructUInt32, and the six Reserved(26) entries sit where
     * the subclass property is Unit. Inserting, removing or swapping one entry without the same
     * change in the other two lists shifts every later pairing.
     */
    var param: PowerGridParam by SealedClass8<PowerGridParam>(powerGridParamClasses,
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Reserved(26),
        Reserved(26),
        Inner(PowerGridParamStructInt32()),
        Reserved(26),
        Inner(PowerGridParamStructUInt32()),
        Reserved(26),
        Reserved(26),
        Reserved(26),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32())
    )

    /**
     * The subclasses in declaration order, which is their tag order; reflection lists them by name.
     */
    private val powerGridParamClasses: Array<Class<*>>
        get() = arrayOf(
        PowerGridParam.NominalVoltage::class.java, PowerGridParam.LowerLimitVoltage::class.java,
        PowerGridParam.LowerTimeVoltage::class.java, PowerGridParam.UpperLimitVoltage::class.java,
        PowerGridParam.UpperTimeVoltage::class.java, PowerGridParam.LowerLimitAverageVoltage::class.java,
        PowerGridParam.LowerLimitAverageTimeVoltage::class.java, PowerGridParam.UpperLimitAverageVoltage::class.java,
        PowerGridParam.UpperLimitAverageTimeVoltage::class.java, PowerGridParam.LowerReconnectionConditonVoltage::class.java,
        PowerGridParam.UpperReconnectionConditonVoltage::class.java, PowerGridParam.NominalFrequency::class.java,
        PowerGridParam.FirstLowerLimitFrequency::class.java, PowerGridParam.FirstLowerLimitTimeFrequency::class.java,
        PowerGridParam.FirstUpperLimitFrequency::class.java, PowerGridParam.FirstUpperLimitTimeFrequency::class.java,
        PowerGridParam.FirstLowerLimitSwitchableFrequencyThreshold::class.java, PowerGridParam.FirstLowerLimitSwitchableTimeFrequencyThreshold::class.java,
        PowerGridParam.FirstUpperLimitSwitchableFrequencyThreshold::class.java, PowerGridParam.FirstUpperLimitSwitchableTimeFrequencyThreshold::class.java,
        PowerGridParam.ThresholdConditonFrequency::class.java, PowerGridParam.LowerLimitThresholdConditionPowerGridReconnection::class.java,
        PowerGridParam.UpperLimitThresholdConditionPowerGridReconnection::class.java, PowerGridParam.UpperReconnectionError::class.java,
        PowerGridParam.ReconnectionDelayTime::class.java, PowerGridParam.ReconnectionPowerGradient::class.java,
        PowerGridParam.PowerGradientAdaptionFrequency::class.java, PowerGridParam.BackGradientConditonFrequency::class.java,
        PowerGridParam.ExitDelayFrequency::class.java, PowerGridParam.Islanding::class.java,
        PowerGridParam.PhaseAngle::class.java, PowerGridParam.RateOfChangeOfFrequency::class.java,
        PowerGridParam.RateOfChangeOfTime::class.java, PowerGridParam.RelativeLimitDcCurrentFeedMaximum::class.java,
        PowerGridParam.RelativeLimitDcCurrentFeedNominal::class.java, PowerGridParam.DcCurrentOffTime::class.java,
        PowerGridParam.AbsoluteLimitDcCurrentFeed::class.java, PowerGridParam.AbsoluteLimitTimeDcCurrentFeed::class.java,
        PowerGridParam.SystemIsolationResistor::class.java, PowerGridParam.UserLimitFeedInPower::class.java,
        PowerGridParam.TolerantActivation::class.java, PowerGridParam.Selftest::class.java,
        PowerGridParam.VoltageThresholdReactivePowerIn::class.java, PowerGridParam.VoltageThresholdReactivePowerOut::class.java,
        PowerGridParam.UserInterfacePowerLimitationAvailable::class.java, PowerGridParam.PowerThresholdReactivePowerIn::class.java,
        PowerGridParam.PowerThresholdReactivePowerOut::class.java, PowerGridParam.TimeFactorTargetReactivePower::class.java,
        PowerGridParam.RapidShut::class.java, PowerGridParam.SecondUpperLimitVoltage::class.java,
        PowerGridParam.SecondUpperTimeVoltage::class.java, PowerGridParam.SecondLowerLimitVoltage::class.java,
        PowerGridParam.SecondLowerTimeVoltage::class.java, PowerGridParam.SecondUpperLimitFrequency::class.java,
        PowerGridParam.SecondUpperLimitTimeFrequency::class.java, PowerGridParam.SecondLowerLimitFrequency::class.java,
        PowerGridParam.SecondLowerLimitTimeFrequency::class.java, PowerGridParam.ShutDownGradient::class.java,
        PowerGridParam.FixReactivePowerIn::class.java, PowerGridParam.UpperLineLimitVoltage::class.java,
        PowerGridParam.LowerLineLimitVoltage::class.java, PowerGridParam.ShutDownTimeLineVoltage::class.java,
        PowerGridParam.ExitReconditionThresholdFrequency::class.java, PowerGridParam.QMaxSMax::class.java,
        PowerGridParam.DelayFrequency::class.java, PowerGridParam.PowerType::class.java,
        PowerGridParam.StartPowerReductionProducerOverVoltage::class.java, PowerGridParam.EndPowerReductionProducerOverVoltage::class.java,
        PowerGridParam.StartPowerConsumptionProducerUnderFrequency::class.java, PowerGridParam.EndPowerConsumptionProducerUnderFrequency::class.java,
        PowerGridParam.ThresholdConditonUnderFrequency::class.java, PowerGridParam.ThresholdUnderFrequencyStop::class.java,
        PowerGridParam.ThresholdUnderFrequencyNoBack::class.java, PowerGridParam.ThresholdUnderFrequencyRecovery::class.java,
        PowerGridParam.ThresholdUnderFrequencyPowerGradient::class.java, PowerGridParam.ThresholdUnderFrequencyDelay::class.java,
        PowerGridParam.ActTime::class.java, PowerGridParam.NominalHybridPower::class.java,
        PowerGridParam.UserInterfaceHybridPowerOffOn::class.java, PowerGridParam.BatteriePower::class.java,
        PowerGridParam.BatteriePowerOffOn::class.java, PowerGridParam.MaximumFanSpeedLimit::class.java,
        PowerGridParam.PhotovoltaicScanOffOn::class.java, PowerGridParam.StartupGradient::class.java,
        PowerGridParam.UpperLimitDynamicGridSupport::class.java, PowerGridParam.LowerLimitDynamicGridSupport::class.java,
        PowerGridParam.GradientCalculatingActivePowerAdjustmentUnderfrequency::class.java, PowerGridParam.CosPhiMaximumLimit::class.java,
        PowerGridParam.UpperRelapseRatioVoltage::class.java, PowerGridParam.LowerRelaseRatioVoltage::class.java,
        PowerGridParam.DeviceClassification::class.java, PowerGridParam.PowerOverFrequency::class.java,
        PowerGridParam.StandardStartDelayTime::class.java, PowerGridParam.PowerRateLimt::class.java,
        PowerGridParam.UpperRelapseRatioFrequency::class.java, PowerGridParam.LowerReleaseRatioFrequency::class.java,
        PowerGridParam.ActivationDelay::class.java, PowerGridParam.ReactivePowerLockIn::class.java,
        PowerGridParam.ReactivePowerLockOut::class.java
        )

    // Subclasses are declared in the same order as the struct members above.
    sealed class PowerGridParam : Struct.SealedClassPropertyContainer {
        // Position 1 of 99 in the class array, the struct entry list and this sealed class. Each
        // subclass receives its struct object through the property override required by
        // SealedClassPropertyContainer. That object's type must be the one at the same position in
        // param's entry list.
        class NominalVoltage(override val property: PowerGridParamStructInt32): PowerGridParam()
        // Positions 2 through 9 alternate PowerGridParamStructInt32 and
        // PowerGridParamStructUInt32, starting with this Int32 subclass. Positions 10 and 11 are
        // then both Int32, matching the two consecutive Int32 Inner entries before the first long
        // UInt32 run.
        class LowerLimitVoltage(override val property: PowerGridParamStructInt32): PowerGridParam()
        class LowerTimeVoltage(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UpperLimitVoltage(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UpperTimeVoltage(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class LowerLimitAverageVoltage(override val property: PowerGridParamStructInt32): PowerGridParam()
        class LowerLimitAverageTimeVoltage(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UpperLimitAverageVoltage(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UpperLimitAverageTimeVoltage(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class LowerReconnectionConditonVoltage(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UpperReconnectionConditonVoltage(override val property: PowerGridParamStructInt32): PowerGridParam()
        // Position 12 starts the longest same-type stretch: positions 12 to 23 are all
        // PowerGridParamStructUInt32. They must line up with twelve consecutive UInt32 Inner
        // entries in param.
        class NominalFrequency(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class FirstLowerLimitFrequency(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class FirstLowerLimitTimeFrequency(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class FirstUpperLimitFrequency(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class FirstUpperLimitTimeFrequency(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class FirstLowerLimitSwitchableFrequencyThreshold(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class FirstLowerLimitSwitchableTimeFrequencyThreshold(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class FirstUpperLimitSwitchableFrequencyThreshold(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class FirstUpperLimitSwitchableTimeFrequencyThreshold(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class ThresholdConditonFrequency(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class LowerLimitThresholdConditionPowerGridReconnection(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UpperLimitThresholdConditionPowerGridReconnection(override val property: PowerGridParamStructUInt32): PowerGridParam()
        // Position 24 ends the UInt32 run, so its entry in param is the PowerGridParamStructInt32
        // that follows the twelve UInt32 wrappers.
        class UpperReconnectionError(override val property: PowerGridParamStructInt32): PowerGridParam()
        class ReconnectionDelayTime(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class ReconnectionPowerGradient(override val property: PowerGridParamStructInt32): PowerGridParam()
        class PowerGradientAdaptionFrequency(override val property: PowerGridParamStructInt32): PowerGridParam()
        class BackGradientConditonFrequency(override val property: PowerGridParamStructInt32): PowerGridParam()
        // Positions 29 through 40 switch type almost every one or two entries. In order they are
        // UInt32, Int32, Int32, UInt32, UInt32, Int32, Int32, UInt32, Int32, UInt32, Int32 and
        // UInt32, so a single misplaced entry here puts the wrong struct type under several
        // subclasses.
        class ExitDelayFrequency(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Islanding(override val property: PowerGridParamStructInt32): PowerGridParam()
        class PhaseAngle(override val property: PowerGridParamStructInt32): PowerGridParam()
        class RateOfChangeOfFrequency(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class RateOfChangeOfTime(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class RelativeLimitDcCurrentFeedMaximum(override val property: PowerGridParamStructInt32): PowerGridParam()
        class RelativeLimitDcCurrentFeedNominal(override val property: PowerGridParamStructInt32): PowerGridParam()
        class DcCurrentOffTime(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class AbsoluteLimitDcCurrentFeed(override val property: PowerGridParamStructInt32): PowerGridParam()
        class AbsoluteLimitTimeDcCurrentFeed(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class SystemIsolationResistor(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UserLimitFeedInPower(override val property: PowerGridParamStructUInt32): PowerGridParam()
        // Starts a run of seven PowerGridParamStructInt32 subclasses, positions 41 through 47,
        // ending at PowerThresholdReactivePowerOut. TimeFactorTargetReactivePower at position 48
        // switches back to PowerGridParamStructUInt32.
        class TolerantActivation(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Selftest(override val property: PowerGridParamStructInt32): PowerGridParam()
        class VoltageThresholdReactivePowerIn(override val property: PowerGridParamStructInt32): PowerGridParam()
        class VoltageThresholdReactivePowerOut(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UserInterfacePowerLimitationAvailable(override val property: PowerGridParamStructInt32): PowerGridParam()
        class PowerThresholdReactivePowerIn(override val property: PowerGridParamStructInt32): PowerGridParam()
        class PowerThresholdReactivePowerOut(override val property: PowerGridParamStructInt32): PowerGridParam()
        class TimeFactorTargetReactivePower(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class RapidShut(override val property: PowerGridParamStructInt32): PowerGridParam()
        class SecondUpperLimitVoltage(override val property: PowerGridParamStructInt32): PowerGridParam()
        class SecondUpperTimeVoltage(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class SecondLowerLimitVoltage(override val property: PowerGridParamStructInt32): PowerGridParam()
        class SecondLowerTimeVoltage(override val property: PowerGridParamStructUInt32): PowerGridParam()
        // Positions 54 to 57, this subclass and the next three, are all
        // PowerGridParamStructUInt32. ShutDownGradient at position 58 begins four Int32 entries.
        class SecondUpperLimitFrequency(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class SecondUpperLimitTimeFrequency(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class SecondLowerLimitFrequency(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class SecondLowerLimitTimeFrequency(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class ShutDownGradient(override val property: PowerGridParamStructInt32): PowerGridParam()
        class FixReactivePowerIn(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UpperLineLimitVoltage(override val property: PowerGridParamStructInt32): PowerGridParam()
        class LowerLineLimitVoltage(override val property: PowerGridParamStructInt32): PowerGridParam()
        class ShutDownTimeLineVoltage(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class ExitReconditionThresholdFrequency(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class QMaxSMax(override val property: PowerGridParamStructInt32): PowerGridParam()
        class DelayFrequency(override val property: PowerGridParamStructUInt32): PowerGridParam()
        // Positions 66 to 70, from PowerType through EndPowerConsumptionProducerUnderFrequency,
        // are five consecutive PowerGridParamStructInt32 subclasses.
        class PowerType(override val property: PowerGridParamStructInt32): PowerGridParam()
        class StartPowerReductionProducerOverVoltage(override val property: PowerGridParamStructInt32): PowerGridParam()
        class EndPowerReductionProducerOverVoltage(override val property: PowerGridParamStructInt32): PowerGridParam()
        class StartPowerConsumptionProducerUnderFrequency(override val property: PowerGridParamStructInt32): PowerGridParam()
        class EndPowerConsumptionProducerUnderFrequency(override val property: PowerGridParamStructInt32): PowerGridParam()
        // Positions 71 through 78 follow the sequence UInt32, UInt32, Int32, UInt32, Int32,
        // UInt32, UInt32, UInt32. The two Int32 slots, positions 73 and 75, are easy to misalign
        // when editing this stretch.
        class ThresholdConditonUnderFrequency(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class ThresholdUnderFrequencyStop(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class ThresholdUnderFrequencyNoBack(override val property: PowerGridParamStructInt32): PowerGridParam()
        class ThresholdUnderFrequencyRecovery(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class ThresholdUnderFrequencyPowerGradient(override val property: PowerGridParamStructInt32): PowerGridParam()
        class ThresholdUnderFrequencyDelay(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class ActTime(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class NominalHybridPower(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UserInterfaceHybridPowerOffOn(override val property: PowerGridParamStructInt32): PowerGridParam()
        class BatteriePower(override val property: PowerGridParamStructUInt32): PowerGridParam()
        // Positions 81 through 88 are eight PowerGridParamStructInt32 subclasses in a row. They
        // are the last Inner entries before the first Reserved entry.
        class BatteriePowerOffOn(override val property: PowerGridParamStructInt32): PowerGridParam()
        class MaximumFanSpeedLimit(override val property: PowerGridParamStructInt32): PowerGridParam()
        class PhotovoltaicScanOffOn(override val property: PowerGridParamStructInt32): PowerGridParam()
        class StartupGradient(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UpperLimitDynamicGridSupport(override val property: PowerGridParamStructInt32): PowerGridParam()
        class LowerLimitDynamicGridSupport(override val property: PowerGridParamStructInt32): PowerGridParam()
        class GradientCalculatingActivePowerAdjustmentUnderfrequency(override val property: PowerGridParamStructInt32): PowerGridParam()
        class CosPhiMaximumLimit(override val property: PowerGridParamStructInt32): PowerGridParam()
        // Position 89 is the first of six subclasses whose property is Unit. It lines up with the
        // first Reserved(26) entry, so no struct object backs it, and its property holds nothing.
        class UpperRelapseRatioVoltage(override val property: Unit): PowerGridParam()
        // Position 90, paired with the second of two consecutive Reserved(26) entries.
        class LowerRelaseRatioVoltage(override val property: Unit): PowerGridParam()
        // Position 91 is an Inner PowerGridParamStructInt32 placed between Reserved entries.
        // Positions still count the Reserved slots, so removing a Reserved entry or a Unit
        // subclass on its own would misalign DeviceClassification and everything after it.
        class DeviceClassification(override val property: PowerGridParamStructInt32): PowerGridParam()
        // Position 92 is the lone Reserved(26) entry between two Inner entries.
        class PowerOverFrequency(override val property: Unit): PowerGridParam()
        // Position 93 is the only PowerGridParamStructUInt32 among the Reserved entries. It sits
        // between the single Reserved slot before it and the run of three after it.
        class StandardStartDelayTime(override val property: PowerGridParamStructUInt32): PowerGridParam()
        // Positions 94 to 96, this subclass and the next two, match the run of three consecutive
        // Reserved(26) entries.
        class PowerRateLimt(override val property: Unit): PowerGridParam()
        class UpperRelapseRatioFrequency(override val property: Unit): PowerGridParam()
        class LowerReleaseRatioFrequency(override val property: Unit): PowerGridParam()
        // Position 97 is the first Inner entry after the last Reserved slot. The list ends with
        // this PowerGridParamStructUInt32 followed by two PowerGridParamStructInt32.
        class ActivationDelay(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class ReactivePowerLockIn(override val property: PowerGridParamStructInt32): PowerGridParam()
        // Position 99 is the last entry in all three lists. A new subclass appended after it needs
        // a matching last entry in powerGridParamClasses and in param's entry list, or the lists
        // no longer line up.
        class ReactivePowerLockOut(override val property: PowerGridParamStructInt32): PowerGridParam()
    }
}
