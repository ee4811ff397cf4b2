/*
 * Converts single grid-code settings between the app model, PowerGridSetting, and the device
 * structure, PowerGridCodeSettingsVdd, and looks up a SettingDescriptor type for a setting class.
 * Writing runs toGridCode, then encodeParam, then fromLongParam or fromIntegerParam. Reading runs
 * decodeCurrentGridCode, then decodeParam, then toLongParam or toIntegerParam. toSettings is a
 * separate path: it takes a class rather than a value and goes through toSettingType. The class
 * declares no fields, so its methods need no call order, and the subclass alone decides how
 * numbers are converted.
 */
package com.zenbetor.vizard.data.entity.mapper

import com.example.GridConnectionStandard
import com.example.PowerGridSetting
import com.example.PowerGridCodeSettingsVdd
import com.example.PowerGridParam
import com.example.PowerGridValue
import com.example.SettingDescriptor
import com.zenbetor.vicommunication.structures.PowerGridParamStructInt32
import com.zenbetor.vicommunication.structures.PowerGridParamStructUInt32
import kotlin.reflect.KClass

/**
 * Maps grid-code parameters in both directions between PowerGridSetting and
 * PowerGridCodeSettingsVdd.PowerGridParam, and maps PowerGridSetting classes to setting types.
 * Subclasses supply only the four value conversions declared below, and every value-carrying
 * branch depends on them: Long values pair with the unsigned 32-bit struct and Int values with the
 * signed one.
 */
abstract class PowerGridCodeSettingsMapper {
    /**
     * Builds a new PowerGridCodeSettingsVdd holding one setting under one standard. gridCode
     * contributes only its ordinal, so the result depends on the enum's declaration order: moving
     * a constant changes the index sent for it. For example, a standard at ordinal 4 gives index
     * 3, and the constant at ordinal 0 gives -1. An exception thrown by a subclass conversion
     * inside encodeParam propagates out of this method, and then no object is returned.
     */
    fun toGridCode(
        powerGridCode: PowerGridSetting,
        gridCode: GridConnectionStandard,
    ) = PowerGridCodeSettingsVdd(gridCode.ordinal - 1).apply { // grid code index is the enum ordinal shifted down by one
        // apply runs after the constructor, so param is set on the new object before toGridCode
        // returns it. encodeParam picks exactly one branch from the runtime subtype of
        // powerGridCode. Because that when is exhaustive, there is no fall-through case, so param
        // is always assigned whenever the call returns normally.
        param = encodeParam(powerGridCode)
    }

    /**
     * Only param is read; the standard index stored in currentGridCode is ignored, so the returned
     * setting does not record which standard it came from. In a round trip,
     * decodeCurrentGridCode(toGridCode(s, g)) returns a setting with the same name as s, because
     * each branch pairs the same name in both directions. Its value is whatever toLongParam or
     * toIntegerParam makes of what the matching from-conversion wrote. For the six Unit kinds, the
     * value comes back as PowerGridValue(0) whatever s held.
     */
    fun decodeCurrentGridCode(currentGridCode: PowerGridCodeSettingsVdd) =
        decodeParam(currentGridCode.param)

    /**
     * The when has no else branch and is the return value, so the compiler requires a branch for
     * every PowerGridParam subtype. Adding a subtype breaks the build until it gets a branch here.
     * Each kind keeps the same width in both directions: NominalFrequency goes through toLongParam
     * here and fromLongParam in encodeParam, while NominalVoltage uses toIntegerParam and
     * fromIntegerParam. Six kinds carry Unit instead of a value: UpperRelapseRatioVoltage,
     * LowerRelaseRatioVoltage, PowerOverFrequency, PowerRateLimt, UpperRelapseRatioFrequency and
     * LowerReleaseRatioFrequency. For these, no property is read and the resulting PowerGridSetting
     * holds no number.
     */
    fun decodeParam(codeParam: PowerGridCodeSettingsVdd.PowerGridParam): PowerGridSetting =
        when (codeParam) {
            is PowerGridCodeSettingsVdd.PowerGridParam.NominalVoltage -> PowerGridSetting.NominalVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.LowerLimitVoltage -> PowerGridSetting.LowerLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.UpperLimitVoltage -> PowerGridSetting.UpperLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.LowerTimeVoltage -> PowerGridSetting.LowerTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.UpperTimeVoltage -> PowerGridSetting.UpperTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.LowerLimitAverageVoltage -> PowerGridSetting.LowerLimitAverageVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.LowerLimitAverageTimeVoltage -> PowerGridSetting.LowerLimitAverageTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.UpperLimitAverageVoltage -> PowerGridSetting.UpperLimitAverageVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.UpperLimitAverageTimeVoltage -> PowerGridSetting.UpperLimitAverageTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.LowerReconnectionConditonVoltage -> PowerGridSetting.LowerReconnectionConditonVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.UpperReconnectionConditonVoltage -> PowerGridSetting.UpperReconnectionConditonVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.NominalFrequency -> PowerGridSetting.NominalFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.FirstLowerLimitFrequency -> PowerGridSetting.FirstLowerLimitFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.FirstLowerLimitTimeFrequency -> PowerGridSetting.FirstLowerLimitTimeFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.FirstUpperLimitFrequency -> PowerGridSetting.FirstUpperLimitFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.FirstUpperLimitTimeFrequency -> PowerGridSetting.FirstUpperLimitTimeFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.FirstLowerLimitSwitchableFrequencyThreshold -> PowerGridSetting.FirstLowerLimitSwitchableFrequencyThreshold(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.FirstLowerLimitSwitchableTimeFrequencyThreshold -> PowerGridSetting.FirstLowerLimitSwitchableTimeFrequencyThreshold(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.FirstUpperLimitSwitchableFrequencyThreshold -> PowerGridSetting.FirstUpperLimitSwitchableFrequencyThreshold(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.FirstUpperLimitSwitchableTimeFrequencyThreshold -> PowerGridSetting.FirstUpperLimitSwitchableTimeFrequencyThreshold(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ThresholdConditonFrequency -> PowerGridSetting.ThresholdConditonFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.LowerLimitThresholdConditionPowerGridReconnection -> PowerGridSetting.LowerLimitThresholdConditionPowerGridReconnection(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.UpperLimitThresholdConditionPowerGridReconnection -> PowerGridSetting.UpperLimitThresholdConditionPowerGridReconnection(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.UpperReconnectionError -> PowerGridSetting.UpperReconnectionError(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ReconnectionDelayTime -> PowerGridSetting.ReconnectionDelayTime(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ReconnectionPowerGradient -> PowerGridSetting.ReconnectionPowerGradient(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.PowerGradientAdaptionFrequency -> PowerGridSetting.PowerGradientAdaptionFrequency(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.BackGradientConditonFrequency -> PowerGridSetting.BackGradientConditonFrequency(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ExitDelayFrequency -> PowerGridSetting.ExitDelayFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.Islanding -> PowerGridSetting.Islanding(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.PhaseAngle -> PowerGridSetting.PhaseAngle(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.RateOfChangeOfFrequency -> PowerGridSetting.RateOfChangeOfFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.RateOfChangeOfTime -> PowerGridSetting.RateOfChangeOfTime(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.RelativeLimitDcCurrentFeedMaximum -> PowerGridSetting.RelativeLimitDcCurrentFeedMaximum(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.RelativeLimitDcCurrentFeedNominal -> PowerGridSetting.RelativeLimitDcCurrentFeedNominal(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.DcCurrentOffTime -> PowerGridSetting.DcCurrentOffTime(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.AbsoluteLimitDcCurrentFeed -> PowerGridSetting.AbsoluteLimitDcCurrentFeed(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.AbsoluteLimitTimeDcCurrentFeed -> PowerGridSetting.AbsoluteLimitTimeDcCurrentFeed(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.SystemIsolationResistor -> PowerGridSetting.SystemIsolationResistor(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.UserLimitFeedInPower -> PowerGridSetting.UserLimitFeedInPower(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.TolerantActivation -> PowerGridSetting.TolerantActivation(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.Selftest -> PowerGridSetting.Selftest(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.VoltageThresholdReactivePowerIn -> PowerGridSetting.VoltageThresholdReactivePowerIn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.VoltageThresholdReactivePowerOut -> PowerGridSetting.VoltageThresholdReactivePowerOut(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.UserInterfacePowerLimitationAvailable -> PowerGridSetting.UserInterfacePowerLimitationAvailable(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.PowerThresholdReactivePowerIn -> PowerGridSetting.PowerThresholdReactivePowerIn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.PowerThresholdReactivePowerOut -> PowerGridSetting.PowerThresholdReactivePowerOut(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.TimeFactorTargetReactivePower -> PowerGridSetting.TimeFactorTargetReactivePower(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.RapidShut -> PowerGridSetting.RapidShut(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.SecondUpperLimitVoltage -> PowerGridSetting.SecondUpperLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.SecondUpperTimeVoltage -> PowerGridSetting.SecondUpperTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.SecondLowerLimitVoltage -> PowerGridSetting.SecondLowerLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.SecondLowerTimeVoltage -> PowerGridSetting.SecondLowerTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.SecondUpperLimitFrequency -> PowerGridSetting.SecondUpperLimitFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.SecondUpperLimitTimeFrequency -> PowerGridSetting.SecondUpperLimitTimeFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.SecondLowerLimitFrequency -> PowerGridSetting.SecondLowerLimitFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.SecondLowerLimitTimeFrequency -> PowerGridSetting.SecondLowerLimitTimeFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ShutDownGradient -> PowerGridSetting.ShutDownGradient(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.FixReactivePowerIn -> PowerGridSetting.FixReactivePowerIn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.UpperLineLimitVoltage -> PowerGridSetting.UpperLineLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.LowerLineLimitVoltage -> PowerGridSetting.LowerLineLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ShutDownTimeLineVoltage -> PowerGridSetting.ShutDownTimeLineVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ExitReconditionThresholdFrequency -> PowerGridSetting.ExitReconditionThresholdFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.QMaxSMax -> PowerGridSetting.QMaxSMax(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.DelayFrequency -> PowerGridSetting.DelayFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.PowerType -> PowerGridSetting.PowerType(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.StartPowerReductionProducerOverVoltage -> PowerGridSetting.StartPowerReductionProducerOverVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.EndPowerReductionProducerOverVoltage -> PowerGridSetting.EndPowerReductionProducerOverVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.StartPowerConsumptionProducerUnderFrequency -> PowerGridSetting.StartPowerConsumptionProducerUnderFrequency(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.EndPowerConsumptionProducerUnderFrequency -> PowerGridSetting.EndPowerConsumptionProducerUnderFrequency(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ThresholdConditonUnderFrequency -> PowerGridSetting.ThresholdConditonUnderFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ThresholdUnderFrequencyStop -> PowerGridSetting.ThresholdUnderFrequencyStop(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ThresholdUnderFrequencyNoBack -> PowerGridSetting.ThresholdUnderFrequencyNoBack(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ThresholdUnderFrequencyRecovery -> PowerGridSetting.ThresholdUnderFrequencyRecovery(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ThresholdUnderFrequencyPowerGradient -> PowerGridSetting.ThresholdUnderFrequencyPowerGradient(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ThresholdUnderFrequencyDelay -> PowerGridSetting.ThresholdUnderFrequencyDelay(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ActTime -> PowerGridSetting.ActTime(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.NominalHybridPower -> PowerGridSetting.NominalHybridPower(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.UserInterfaceHybridPowerOffOn -> PowerGridSetting.UserInterfaceHybridPowerOffOn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.BatteriePower -> PowerGridSetting.BatteriePower(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.BatteriePowerOffOn -> PowerGridSetting.BatteriePowerOffOn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.MaximumFanSpeedLimit -> PowerGridSetting.MaximumFanSpeedLimit(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.PhotovoltaicScanOffOn -> PowerGridSetting.PhotovoltaicScanOffOn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.StartupGradient -> PowerGridSetting.StartupGradient(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.UpperLimitDynamicGridSupport -> PowerGridSetting.UpperLimitDynamicGridSupport(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.LowerLimitDynamicGridSupport -> PowerGridSetting.LowerLimitDynamicGridSupport(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.GradientCalculatingActivePowerAdjustmentUnderfrequency -> PowerGridSetting.GradientCalculatingActivePowerAdjustmentUnderfrequency(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.CosPhiMaximumLimit -> PowerGridSetting.CosPhiMaximumLimit(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.UpperRelapseRatioVoltage -> PowerGridSetting.UpperRelapseRatioVoltage(PowerGridValue(0))
            is PowerGridCodeSettingsVdd.PowerGridParam.LowerRelaseRatioVoltage -> PowerGridSetting.LowerRelaseRatioVoltage(PowerGridValue(0))
            is PowerGridCodeSettingsVdd.PowerGridParam.DeviceClassification -> PowerGridSetting.DeviceClassification(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.PowerOverFrequency -> PowerGridSetting.PowerOverFrequency(PowerGridValue(0))
            is PowerGridCodeSettingsVdd.PowerGridParam.StandardStartDelayTime -> PowerGridSetting.StandardStartDelayTime(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.PowerRateLimt -> PowerGridSetting.PowerRateLimt(PowerGridValue(0))
            is PowerGridCodeSettingsVdd.PowerGridParam.UpperRelapseRatioFrequency -> PowerGridSetting.UpperRelapseRatioFrequency(PowerGridValue(0))
            is PowerGridCodeSettingsVdd.PowerGridParam.LowerReleaseRatioFrequency -> PowerGridSetting.LowerReleaseRatioFrequency(PowerGridValue(0))
            is PowerGridCodeSettingsVdd.PowerGridParam.ActivationDelay -> PowerGridSetting.ActivationDelay(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ReactivePowerLockIn -> PowerGridSetting.ReactivePowerLockIn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettingsVdd.PowerGridParam.ReactivePowerLockOut -> PowerGridSetting.ReactivePowerLockOut(
                toIntegerParam(
                    codeParam.property
                )
            )
        }

    /**
     * This is the inverse of decodeParam. It is again exhaustive with no else branch, here over
     * PowerGridSetting, so a new subtype must get a branch before the build passes. The return type
     * is inferred from the branches, and toGridCode assigns the result straight to param. The six
     * Unit kinds read nothing from gridParameter and write a parameter that carries no value.
     */
    fun encodeParam(gridParameter: PowerGridSetting) =
        when (gridParameter) {
            is PowerGridSetting.NominalVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.NominalVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.LowerLimitVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.LowerLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.LowerTimeVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.LowerTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.UpperLimitVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.UpperLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UpperTimeVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.UpperTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.LowerLimitAverageVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.LowerLimitAverageVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.LowerLimitAverageTimeVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.LowerLimitAverageTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.UpperLimitAverageVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.UpperLimitAverageVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UpperLimitAverageTimeVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.UpperLimitAverageTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.LowerReconnectionConditonVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.LowerReconnectionConditonVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UpperReconnectionConditonVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.UpperReconnectionConditonVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.NominalFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.NominalFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstLowerLimitFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.FirstLowerLimitFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstLowerLimitTimeFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.FirstLowerLimitTimeFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstUpperLimitFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.FirstUpperLimitFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstUpperLimitTimeFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.FirstUpperLimitTimeFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstLowerLimitSwitchableFrequencyThreshold -> PowerGridCodeSettingsVdd.PowerGridParam.FirstLowerLimitSwitchableFrequencyThreshold(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstLowerLimitSwitchableTimeFrequencyThreshold -> PowerGridCodeSettingsVdd.PowerGridParam.FirstLowerLimitSwitchableTimeFrequencyThreshold(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstUpperLimitSwitchableFrequencyThreshold -> PowerGridCodeSettingsVdd.PowerGridParam.FirstUpperLimitSwitchableFrequencyThreshold(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstUpperLimitSwitchableTimeFrequencyThreshold -> PowerGridCodeSettingsVdd.PowerGridParam.FirstUpperLimitSwitchableTimeFrequencyThreshold(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ThresholdConditonFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.ThresholdConditonFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.LowerLimitThresholdConditionPowerGridReconnection -> PowerGridCodeSettingsVdd.PowerGridParam.LowerLimitThresholdConditionPowerGridReconnection(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.UpperLimitThresholdConditionPowerGridReconnection -> PowerGridCodeSettingsVdd.PowerGridParam.UpperLimitThresholdConditionPowerGridReconnection(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.UpperReconnectionError -> PowerGridCodeSettingsVdd.PowerGridParam.UpperReconnectionError(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.ReconnectionDelayTime -> PowerGridCodeSettingsVdd.PowerGridParam.ReconnectionDelayTime(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ReconnectionPowerGradient -> PowerGridCodeSettingsVdd.PowerGridParam.ReconnectionPowerGradient(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.PowerGradientAdaptionFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.PowerGradientAdaptionFrequency(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.BackGradientConditonFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.BackGradientConditonFrequency(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.ExitDelayFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.ExitDelayFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.Islanding -> PowerGridCodeSettingsVdd.PowerGridParam.Islanding(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.PhaseAngle -> PowerGridCodeSettingsVdd.PowerGridParam.PhaseAngle(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.RateOfChangeOfFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.RateOfChangeOfFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.RateOfChangeOfTime -> PowerGridCodeSettingsVdd.PowerGridParam.RateOfChangeOfTime(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.RelativeLimitDcCurrentFeedMaximum -> PowerGridCodeSettingsVdd.PowerGridParam.RelativeLimitDcCurrentFeedMaximum(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.RelativeLimitDcCurrentFeedNominal -> PowerGridCodeSettingsVdd.PowerGridParam.RelativeLimitDcCurrentFeedNominal(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.DcCurrentOffTime -> PowerGridCodeSettingsVdd.PowerGridParam.DcCurrentOffTime(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.AbsoluteLimitDcCurrentFeed -> PowerGridCodeSettingsVdd.PowerGridParam.AbsoluteLimitDcCurrentFeed(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.AbsoluteLimitTimeDcCurrentFeed -> PowerGridCodeSettingsVdd.PowerGridParam.AbsoluteLimitTimeDcCurrentFeed(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.SystemIsolationResistor -> PowerGridCodeSettingsVdd.PowerGridParam.SystemIsolationResistor(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UserLimitFeedInPower -> PowerGridCodeSettingsVdd.PowerGridParam.UserLimitFeedInPower(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.TolerantActivation -> PowerGridCodeSettingsVdd.PowerGridParam.TolerantActivation(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.Selftest -> PowerGridCodeSettingsVdd.PowerGridParam.Selftest(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.VoltageThresholdReactivePowerIn -> PowerGridCodeSettingsVdd.PowerGridParam.VoltageThresholdReactivePowerIn(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.VoltageThresholdReactivePowerOut -> PowerGridCodeSettingsVdd.PowerGridParam.VoltageThresholdReactivePowerOut(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UserInterfacePowerLimitationAvailable -> PowerGridCodeSettingsVdd.PowerGridParam.UserInterfacePowerLimitationAvailable(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.PowerThresholdReactivePowerIn -> PowerGridCodeSettingsVdd.PowerGridParam.PowerThresholdReactivePowerIn(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.PowerThresholdReactivePowerOut -> PowerGridCodeSettingsVdd.PowerGridParam.PowerThresholdReactivePowerOut(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.TimeFactorTargetReactivePower -> PowerGridCodeSettingsVdd.PowerGridParam.TimeFactorTargetReactivePower(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.RapidShut -> PowerGridCodeSettingsVdd.PowerGridParam.RapidShut(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.SecondUpperLimitVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.SecondUpperLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.SecondUpperTimeVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.SecondUpperTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.SecondLowerLimitVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.SecondLowerLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.SecondLowerTimeVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.SecondLowerTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.SecondUpperLimitFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.SecondUpperLimitFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.SecondUpperLimitTimeFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.SecondUpperLimitTimeFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.SecondLowerLimitFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.SecondLowerLimitFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.SecondLowerLimitTimeFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.SecondLowerLimitTimeFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ShutDownGradient -> PowerGridCodeSettingsVdd.PowerGridParam.ShutDownGradient(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.FixReactivePowerIn -> PowerGridCodeSettingsVdd.PowerGridParam.FixReactivePowerIn(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UpperLineLimitVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.UpperLineLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.LowerLineLimitVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.LowerLineLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.ShutDownTimeLineVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.ShutDownTimeLineVoltage(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ExitReconditionThresholdFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.ExitReconditionThresholdFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.QMaxSMax -> PowerGridCodeSettingsVdd.PowerGridParam.QMaxSMax(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.DelayFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.DelayFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.PowerType -> PowerGridCodeSettingsVdd.PowerGridParam.PowerType(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.StartPowerReductionProducerOverVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.StartPowerReductionProducerOverVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.EndPowerReductionProducerOverVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.EndPowerReductionProducerOverVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.StartPowerConsumptionProducerUnderFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.StartPowerConsumptionProducerUnderFrequency(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.EndPowerConsumptionProducerUnderFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.EndPowerConsumptionProducerUnderFrequency(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.ThresholdConditonUnderFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.ThresholdConditonUnderFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ThresholdUnderFrequencyStop -> PowerGridCodeSettingsVdd.PowerGridParam.ThresholdUnderFrequencyStop(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ThresholdUnderFrequencyNoBack -> PowerGridCodeSettingsVdd.PowerGridParam.ThresholdUnderFrequencyNoBack(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.ThresholdUnderFrequencyRecovery -> PowerGridCodeSettingsVdd.PowerGridParam.ThresholdUnderFrequencyRecovery(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ThresholdUnderFrequencyPowerGradient -> PowerGridCodeSettingsVdd.PowerGridParam.ThresholdUnderFrequencyPowerGradient(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.ThresholdUnderFrequencyDelay -> PowerGridCodeSettingsVdd.PowerGridParam.ThresholdUnderFrequencyDelay(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ActTime -> PowerGridCodeSettingsVdd.PowerGridParam.ActTime(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.NominalHybridPower -> PowerGridCodeSettingsVdd.PowerGridParam.NominalHybridPower(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.UserInterfaceHybridPowerOffOn -> PowerGridCodeSettingsVdd.PowerGridParam.UserInterfaceHybridPowerOffOn(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.BatteriePower -> PowerGridCodeSettingsVdd.PowerGridParam.BatteriePower(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.BatteriePowerOffOn -> PowerGridCodeSettingsVdd.PowerGridParam.BatteriePowerOffOn(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.MaximumFanSpeedLimit -> PowerGridCodeSettingsVdd.PowerGridParam.MaximumFanSpeedLimit(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.PhotovoltaicScanOffOn -> PowerGridCodeSettingsVdd.PowerGridParam.PhotovoltaicScanOffOn(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.StartupGradient -> PowerGridCodeSettingsVdd.PowerGridParam.StartupGradient(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UpperLimitDynamicGridSupport -> PowerGridCodeSettingsVdd.PowerGridParam.UpperLimitDynamicGridSupport(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.LowerLimitDynamicGridSupport -> PowerGridCodeSettingsVdd.PowerGridParam.LowerLimitDynamicGridSupport(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.GradientCalculatingActivePowerAdjustmentUnderfrequency -> PowerGridCodeSettingsVdd.PowerGridParam.GradientCalculatingActivePowerAdjustmentUnderfrequency(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.CosPhiMaximumLimit -> PowerGridCodeSettingsVdd.PowerGridParam.CosPhiMaximumLimit(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UpperRelapseRatioVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.UpperRelapseRatioVoltage(Unit)
            is PowerGridSetting.LowerRelaseRatioVoltage -> PowerGridCodeSettingsVdd.PowerGridParam.LowerRelaseRatioVoltage(Unit)
            is PowerGridSetting.DeviceClassification -> PowerGridCodeSettingsVdd.PowerGridParam.DeviceClassification(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.PowerOverFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.PowerOverFrequency(Unit)
            is PowerGridSetting.StandardStartDelayTime -> PowerGridCodeSettingsVdd.PowerGridParam.StandardStartDelayTime(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.PowerRateLimt -> PowerGridCodeSettingsVdd.PowerGridParam.PowerRateLimt(Unit)
            is PowerGridSetting.UpperRelapseRatioFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.UpperRelapseRatioFrequency(Unit)
            is PowerGridSetting.LowerReleaseRatioFrequency -> PowerGridCodeSettingsVdd.PowerGridParam.LowerReleaseRatioFrequency(Unit)
            is PowerGridSetting.ActivationDelay -> PowerGridCodeSettingsVdd.PowerGridParam.ActivationDelay(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ReactivePowerLockIn -> PowerGridCodeSettingsVdd.PowerGridParam.ReactivePowerLockIn(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.ReactivePowerLockOut -> PowerGridCodeSettingsVdd.PowerGridParam.ReactivePowerLockOut(
                fromIntegerParam(gridParameter.property)
            )
        }

    /**
     * decodeParam calls this for every Long-width kind. An unsigned 32-bit value can reach
     * 4294967295, past Int.MAX_VALUE of 2147483647, and a Long can hold that whole range. How the
     * struct's bits become that Long is decided by the subclass.
     */
    abstract fun toLongParam(param: PowerGridParamStructUInt32): PowerGridParam<Long>
    /**
     * encodeParam calls this for every Long-width kind. A Long can also hold values outside the
     * unsigned 32-bit range, such as -1 or 4294967296. Neither toGridCode nor encodeParam inspects
     * the value first, so what happens to such a number is decided entirely by the subclass.
     */
    abstract fun fromLongParam(param: PowerGridParam<Long>): PowerGridParamStructUInt32
    /**
     * decodeParam calls this for every Int-width kind. A signed 32-bit value spans -2147483648 to
     * 2147483647, which is exactly Int's range, so every struct value has an Int counterpart
     * without widening.
     */
    abstract fun toIntegerParam(param: PowerGridParamStructInt32): PowerGridParam<Int>
    /**
     * encodeParam calls this for every Int-width kind; it mirrors toIntegerParam. If a subclass
     * keeps the two as exact inverses, an Int setting passed through toGridCode and then
     * decodeCurrentGridCode comes back with the same number.
     */
    abstract fun fromIntegerParam(param: PowerGridParam<Int>): PowerGridParamStructInt32

    /**
     * Builds a new SettingDescriptor on each call and fills only type, so every other field keeps
     * the descriptor's default. settingKey is a class, not a setting value, so a caller holding a
     * value passes value::class. If toSettingType throws, the exception leaves the apply block and
     * no descriptor is returned.
     */
    fun toSettings(settingKey: KClass<*>) = SettingDescriptor().apply {
        // The type depends on the key alone; the setting's value and the grid standard play no
        // part. For example, two NominalVoltage settings with different values get equal types.
        type = toSettingType(settingKey)
    }

    /**
     * The KClass is matched by equality, so only a class listed below hits a branch. Passing
     * PowerGridSetting::class itself, or any class not listed, throws UnsupportedOperationException.
     * Unlike decodeParam and encodeParam, the else branch lets a new PowerGridSetting subtype compile
     * without a line here; it fails only when it is looked up. A key taken as value::class of a
     * PowerGridSetting instance matches its own line.
     */
    fun toSettingType(settingKey: KClass<*>) =
        when (settingKey) {
            // Branches are tested top to bottom by equality, but each class literal is a different
            // class. The order therefore changes only how many comparisons run, never the result.
            // A key near the bottom, such as ReactivePowerLockOut, is compared against every line
            // above it first.
            PowerGridSetting.NominalVoltage::class -> SettingDescriptor.SettingType.NominalVoltage
            // Value width matters only in decodeParam and encodeParam. This lookup returns a type
            // in the same way for Int, Long and Unit kinds alike.
            PowerGridSetting.LowerLimitVoltage::class -> SettingDescriptor.SettingType.LowerLimitVoltage
            // UpperLimitVoltage comes before LowerTimeVoltage here and in decodeParam, which is
            // the reverse of encodeParam. Each line compares against a distinct class, so the
            // order of lines in any of the three whens does not affect results.
            PowerGridSetting.UpperLimitVoltage::class -> SettingDescriptor.SettingType.UpperLimitVoltage
            // This is a time kind, Long-width in both conversions. A value above 2147483647 can be
            // represented for it, but not for the Int voltage limits next to it.
            PowerGridSetting.LowerTimeVoltage::class -> SettingDescriptor.SettingType.LowerTimeVoltage
            PowerGridSetting.UpperTimeVoltage::class -> SettingDescriptor.SettingType.UpperTimeVoltage
            // The average-voltage pair follows the same split: the limit is Int-width, and the
            // time on the next line is Long-width. The upper average pair two lines below repeats
            // this.
            PowerGridSetting.LowerLimitAverageVoltage::class -> SettingDescriptor.SettingType.LowerLimitAverageVoltage
            PowerGridSetting.LowerLimitAverageTimeVoltage::class -> SettingDescriptor.SettingType.LowerLimitAverageTimeVoltage
            PowerGridSetting.UpperLimitAverageVoltage::class -> SettingDescriptor.SettingType.UpperLimitAverageVoltage
            PowerGridSetting.UpperLimitAverageTimeVoltage::class -> SettingDescriptor.SettingType.UpperLimitAverageTimeVoltage
            // This name is spelled Conditon on both sides, unlike the BackGradient line below, so
            // a lookup by identical name would still pair it correctly.
            PowerGridSetting.LowerReconnectionConditonVoltage::class -> SettingDescriptor.SettingType.LowerReconnectionConditonVoltage
            PowerGridSetting.UpperReconnectionConditonVoltage::class -> SettingDescriptor.SettingType.UpperReconnectionConditonVoltage
            // From NominalFrequency through UpperLimitThresholdConditionPowerGridReconnection,
            // every kind is Long-width in decodeParam and encodeParam, frequencies and times
            // alike.
            PowerGridSetting.NominalFrequency::class -> SettingDescriptor.SettingType.NominalFrequency
            PowerGridSetting.FirstLowerLimitFrequency::class -> SettingDescriptor.SettingType.FirstLowerLimitFrequency
            PowerGridSetting.FirstLowerLimitTimeFrequency::class -> SettingDescriptor.SettingType.FirstLowerLimitTimeFrequency
            PowerGridSetting.FirstUpperLimitFrequency::class -> SettingDescriptor.SettingType.FirstUpperLimitFrequency
            PowerGridSetting.FirstUpperLimitTimeFrequency::class -> SettingDescriptor.SettingType.FirstUpperLimitTimeFrequency
            // Each of the four switchable-threshold classes maps to the type with the same name.
            // The Time variants are separate classes, so a non-time key never returns a time type.
            PowerGridSetting.FirstLowerLimitSwitchableFrequencyThreshold::class -> SettingDescriptor.SettingType.FirstLowerLimitSwitchableFrequencyThreshold
            PowerGridSetting.FirstLowerLimitSwitchableTimeFrequencyThreshold::class -> SettingDescriptor.SettingType.FirstLowerLimitSwitchableTimeFrequencyThreshold
            PowerGridSetting.FirstUpperLimitSwitchableFrequencyThreshold::class -> SettingDescriptor.SettingType.FirstUpperLimitSwitchableFrequencyThreshold
            PowerGridSetting.FirstUpperLimitSwitchableTimeFrequencyThreshold::class -> SettingDescriptor.SettingType.FirstUpperLimitSwitchableTimeFrequencyThreshold
            // ThresholdConditonFrequency and ThresholdConditonUnderFrequency further down are
            // separate classes with separate types, and both are Long-width.
            PowerGridSetting.ThresholdConditonFrequency::class -> SettingDescriptor.SettingType.ThresholdConditonFrequency
            PowerGridSetting.LowerLimitThresholdConditionPowerGridReconnection::class -> SettingDescriptor.SettingType.LowerLimitThresholdConditionPowerGridReconnection
            PowerGridSetting.UpperLimitThresholdConditionPowerGridReconnection::class -> SettingDescriptor.SettingType.UpperLimitThresholdConditionPowerGridReconnection
            // Width returns to Int after the Long run above. Width changes from line to line, so
            // it cannot be inferred from a kind's position in this list.
            PowerGridSetting.UpperReconnectionError::class -> SettingDescriptor.SettingType.UpperReconnectionError
            // ReconnectionDelayTime is Long-width, like the other delay and time kinds in the Long
            // run above.
            PowerGridSetting.ReconnectionDelayTime::class -> SettingDescriptor.SettingType.ReconnectionDelayTime
            // This kind is Int-width, as are the other gradient kinds:
            // PowerGradientAdaptionFrequency, BackGradientConditonFrequency, ShutDownGradient,
            // StartupGradient, ThresholdUnderFrequencyPowerGradient and
            // GradientCalculatingActivePowerAdjustmentUnderfrequency.
            PowerGridSetting.ReconnectionPowerGradient::class -> SettingDescriptor.SettingType.ReconnectionPowerGradient
            // Although its name contains Frequency, this kind is Int-width, unlike the Long
            // frequency run above. A new kind's width must be copied from its branches in
            // decodeParam and encodeParam, not guessed from its name.
            PowerGridSetting.PowerGradientAdaptionFrequency::class -> SettingDescriptor.SettingType.PowerGradientAdaptionFrequency
            // The setting type is spelled Condition while the PowerGridSetting is spelled Conditon.
            // The pairing rests on this line alone, so a lookup by matching names would miss it.
            PowerGridSetting.BackGradientConditonFrequency::class -> SettingDescriptor.SettingType.BackGradientConditionFrequency
            // ExitDelayFrequency is Long-width, like DelayFrequency and
            // ThresholdUnderFrequencyDelay further down. Each of the three is its own class with
            // its own type.
            PowerGridSetting.ExitDelayFrequency::class -> SettingDescriptor.SettingType.ExitDelayFrequency
            // Islanding and PhaseAngle are Int-width, while RateOfChangeOfFrequency and
            // RateOfChangeOfTime on the next lines are both Long-width.
            PowerGridSetting.Islanding::class -> SettingDescriptor.SettingType.Islanding
            PowerGridSetting.PhaseAngle::class -> SettingDescriptor.SettingType.PhaseAngle
            PowerGridSetting.RateOfChangeOfFrequency::class -> SettingDescriptor.SettingType.RateOfChangeOfFrequency
            PowerGridSetting.RateOfChangeOfTime::class -> SettingDescriptor.SettingType.RateOfChangeOfTime
            // The DC-current group mixes widths. The two relative limits and
            // AbsoluteLimitDcCurrentFeed are Int-width, while DcCurrentOffTime and
            // AbsoluteLimitTimeDcCurrentFeed are Long-width.
            PowerGridSetting.RelativeLimitDcCurrentFeedMaximum::class -> SettingDescriptor.SettingType.RelativeLimitDcCurrentFeedMaximum
            PowerGridSetting.RelativeLimitDcCurrentFeedNominal::class -> SettingDescriptor.SettingType.RelativeLimitDcCurrentFeedNominal
            PowerGridSetting.DcCurrentOffTime::class -> SettingDescriptor.SettingType.DcCurrentOffTime
            PowerGridSetting.AbsoluteLimitDcCurrentFeed::class -> SettingDescriptor.SettingType.AbsoluteLimitDcCurrentFeed
            PowerGridSetting.AbsoluteLimitTimeDcCurrentFeed::class -> SettingDescriptor.SettingType.AbsoluteLimitTimeDcCurrentFeed
            // SystemIsolationResistor is Int-width; decodeParam reads it through toIntegerParam.
            PowerGridSetting.SystemIsolationResistor::class -> SettingDescriptor.SettingType.SystemIsolationResistor
            // UserLimitFeedInPower is a power limit carried as Long, while the reactive-power
            // voltage and power thresholds a few lines below are Int-width.
            PowerGridSetting.UserLimitFeedInPower::class -> SettingDescriptor.SettingType.UserLimitFeedInPower
            // TolerantActivation and Selftest go through the Int conversions like any other
            // numeric kind. No branch here or in decodeParam limits them to particular values.
            PowerGridSetting.TolerantActivation::class -> SettingDescriptor.SettingType.TolerantActivation
            PowerGridSetting.Selftest::class -> SettingDescriptor.SettingType.Selftest
            // The In and Out thresholds are separate classes that map to separate types, so
            // swapping them in a caller changes which type comes back.
            PowerGridSetting.VoltageThresholdReactivePowerIn::class -> SettingDescriptor.SettingType.VoltageThresholdReactivePowerIn
            PowerGridSetting.VoltageThresholdReactivePowerOut::class -> SettingDescriptor.SettingType.VoltageThresholdReactivePowerOut
            PowerGridSetting.UserInterfacePowerLimitationAvailable::class -> SettingDescriptor.SettingType.UserInterfacePowerLimitationAvailable
            PowerGridSetting.PowerThresholdReactivePowerIn::class -> SettingDescriptor.SettingType.PowerThresholdReactivePowerIn
            PowerGridSetting.PowerThresholdReactivePowerOut::class -> SettingDescriptor.SettingType.PowerThresholdReactivePowerOut
            // TimeFactorTargetReactivePower is Long-width, the only Long kind among the
            // reactive-power lines around it.
            PowerGridSetting.TimeFactorTargetReactivePower::class -> SettingDescriptor.SettingType.TimeFactorTargetReactivePower
            // RapidShut is Int-width.
            PowerGridSetting.RapidShut::class -> SettingDescriptor.SettingType.RapidShut
            // The Second group repeats the First pattern. Its limit voltages are Int-width, its
            // time voltages are Long-width, and all four of its frequency kinds, limits and times,
            // are Long-width.
            PowerGridSetting.SecondUpperLimitVoltage::class -> SettingDescriptor.SettingType.SecondUpperLimitVoltage
            PowerGridSetting.SecondUpperTimeVoltage::class -> SettingDescriptor.SettingType.SecondUpperTimeVoltage
            PowerGridSetting.SecondLowerLimitVoltage::class -> SettingDescriptor.SettingType.SecondLowerLimitVoltage
            PowerGridSetting.SecondLowerTimeVoltage::class -> SettingDescriptor.SettingType.SecondLowerTimeVoltage
            PowerGridSetting.SecondUpperLimitFrequency::class -> SettingDescriptor.SettingType.SecondUpperLimitFrequency
            PowerGridSetting.SecondUpperLimitTimeFrequency::class -> SettingDescriptor.SettingType.SecondUpperLimitTimeFrequency
            PowerGridSetting.SecondLowerLimitFrequency::class -> SettingDescriptor.SettingType.SecondLowerLimitFrequency
            PowerGridSetting.SecondLowerLimitTimeFrequency::class -> SettingDescriptor.SettingType.SecondLowerLimitTimeFrequency
            // ShutDownGradient is Int-width, like the other gradient kinds.
            PowerGridSetting.ShutDownGradient::class -> SettingDescriptor.SettingType.ShutDownGradient
            PowerGridSetting.FixReactivePowerIn::class -> SettingDescriptor.SettingType.FixReactivePowerIn
            // The line-voltage limits are Int-width, while ShutDownTimeLineVoltage two lines down
            // is Long-width.
            PowerGridSetting.UpperLineLimitVoltage::class -> SettingDescriptor.SettingType.UpperLineLimitVoltage
            PowerGridSetting.LowerLineLimitVoltage::class -> SettingDescriptor.SettingType.LowerLineLimitVoltage
            PowerGridSetting.ShutDownTimeLineVoltage::class -> SettingDescriptor.SettingType.ShutDownTimeLineVoltage
            // ExitReconditionThresholdFrequency is Long-width.
            PowerGridSetting.ExitReconditionThresholdFrequency::class -> SettingDescriptor.SettingType.ExitReconditionThresholdFrequency
            // QMaxSMax and PowerType two lines down are Int-width.
            PowerGridSetting.QMaxSMax::class -> SettingDescriptor.SettingType.QMaxSMax
            PowerGridSetting.DelayFrequency::class -> SettingDescriptor.SettingType.DelayFrequency
            PowerGridSetting.PowerType::class -> SettingDescriptor.SettingType.PowerType
            // The Start and End pairs for over-voltage reduction and for under-frequency
            // consumption are all Int-width.
            PowerGridSetting.StartPowerReductionProducerOverVoltage::class -> SettingDescriptor.SettingType.StartPowerReductionProducerOverVoltage
            PowerGridSetting.EndPowerReductionProducerOverVoltage::class -> SettingDescriptor.SettingType.EndPowerReductionProducerOverVoltage
            PowerGridSetting.StartPowerConsumptionProducerUnderFrequency::class -> SettingDescriptor.SettingType.StartPowerConsumptionProducerUnderFrequency
            PowerGridSetting.EndPowerConsumptionProducerUnderFrequency::class -> SettingDescriptor.SettingType.EndPowerConsumptionProducerUnderFrequency
            // The under-frequency block mixes widths. The Conditon, Stop, Recovery and Delay kinds
            // are Long-width, while NoBack and PowerGradient are Int-width.
            PowerGridSetting.ThresholdConditonUnderFrequency::class -> SettingDescriptor.SettingType.ThresholdConditonUnderFrequency
            PowerGridSetting.ThresholdUnderFrequencyStop::class -> SettingDescriptor.SettingType.ThresholdUnderFrequencyStop
            PowerGridSetting.ThresholdUnderFrequencyNoBack::class -> SettingDescriptor.SettingType.ThresholdUnderFrequencyNoBack
            PowerGridSetting.ThresholdUnderFrequencyRecovery::class -> SettingDescriptor.SettingType.ThresholdUnderFrequencyRecovery
            PowerGridSetting.ThresholdUnderFrequencyPowerGradient::class -> SettingDescriptor.SettingType.ThresholdUnderFrequencyPowerGradient
            PowerGridSetting.ThresholdUnderFrequencyDelay::class -> SettingDescriptor.SettingType.ThresholdUnderFrequencyDelay
            // ActTime is Long-width.
            PowerGridSetting.ActTime::class -> SettingDescriptor.SettingType.ActTime
            // The hybrid and battery power values are Long-width, while their OffOn switches on
            // the following lines are Int-width.
            PowerGridSetting.NominalHybridPower::class -> SettingDescriptor.SettingType.NominalHybridPower
            PowerGridSetting.UserInterfaceHybridPowerOffOn::class -> SettingDescriptor.SettingType.UserInterfaceHybridPowerOffOn
            PowerGridSetting.BatteriePower::class -> SettingDescriptor.SettingType.BatteriePower
            // The OffOn kinds are plain Int values in all three whens. No branch restricts them to
            // two states, so any range check belongs to the subclass conversions or to callers.
            PowerGridSetting.BatteriePowerOffOn::class -> SettingDescriptor.SettingType.BatteriePowerOffOn
            // MaximumFanSpeedLimit and PhotovoltaicScanOffOn are Int-width.
            PowerGridSetting.MaximumFanSpeedLimit::class -> SettingDescriptor.SettingType.MaximumFanSpeedLimit
            PowerGridSetting.PhotovoltaicScanOffOn::class -> SettingDescriptor.SettingType.PhotovoltaicScanOffOn
            PowerGridSetting.StartupGradient::class -> SettingDescriptor.SettingType.StartupGradient
            // Both dynamic-grid-support limits are Int-width, as are the gradient and cos phi
            // kinds on the next lines.
            PowerGridSetting.UpperLimitDynamicGridSupport::class -> SettingDescriptor.SettingType.UpperLimitDynamicGridSupport
            PowerGridSetting.LowerLimitDynamicGridSupport::class -> SettingDescriptor.SettingType.LowerLimitDynamicGridSupport
            PowerGridSetting.GradientCalculatingActivePowerAdjustmentUnderfrequency::class -> SettingDescriptor.SettingType.GradientCalculatingActivePowerAdjustmentUnderfrequency
            PowerGridSetting.CosPhiMaximumLimit::class -> SettingDescriptor.SettingType.CosPhiMaximumLimit
            // This is one of the six Unit kinds, yet it still gets a setting type here. A
            // descriptor can therefore be built for it even though decodeParam always returns it
            // as PowerGridValue(0).
            PowerGridSetting.UpperRelapseRatioVoltage::class -> SettingDescriptor.SettingType.UpperRelapseRatioVoltage
            // The name is spelled Relase here, in its setting type and in both conversion
            // branches. Its frequency partner further down spells it Release, so the two names
            // differ by more than Voltage and Frequency.
            PowerGridSetting.LowerRelaseRatioVoltage::class -> SettingDescriptor.SettingType.LowerRelaseRatioVoltage
            // DeviceClassification sits among the Unit kinds but carries a real Int value in both
            // conversions.
            PowerGridSetting.DeviceClassification::class -> SettingDescriptor.SettingType.DeviceClassification
            // This is a Unit kind: encodeParam sends Unit for it whatever property the setting
            // holds, so the type returned here describes a setting whose number never reaches the
            // device structure.
            PowerGridSetting.PowerOverFrequency::class -> SettingDescriptor.SettingType.PowerOverFrequency
            // StandardStartDelayTime is Long-width. It is one of the value-carrying kinds between
            // the Unit lines.
            PowerGridSetting.StandardStartDelayTime::class -> SettingDescriptor.SettingType.StandardStartDelayTime
            // This is a Unit kind, spelled PowerRateLimt the same way in this when and in
            // decodeParam and encodeParam.
            PowerGridSetting.PowerRateLimt::class -> SettingDescriptor.SettingType.PowerRateLimt
            // Both relapse and release frequency kinds are Unit kinds, like their voltage
            // counterparts above.
            PowerGridSetting.UpperRelapseRatioFrequency::class -> SettingDescriptor.SettingType.UpperRelapseRatioFrequency
            PowerGridSetting.LowerReleaseRatioFrequency::class -> SettingDescriptor.SettingType.LowerReleaseRatioFrequency
            // ActivationDelay is Long-width.
            PowerGridSetting.ActivationDelay::class -> SettingDescriptor.SettingType.ActivationDelay
            // ReactivePowerLockIn and ReactivePowerLockOut are both Int-width.
            PowerGridSetting.ReactivePowerLockIn::class -> SettingDescriptor.SettingType.ReactivePowerLockIn
            // After this line only the else branch remains. An unmatched key therefore makes
            // toSettings throw to its caller rather than return a descriptor without a type.
            PowerGridSetting.ReactivePowerLockOut::class -> SettingDescriptor.SettingType.ReactivePowerLockOut
            else -> throw UnsupportedOperationException()
        }

}
