package com.zenbetor.vizard.data.entity.mapper

import com.example.GridConnectionStandard
import com.example.PowerGridSetting
import com.example.PowerGridCodeSettings
import com.example.PowerGridParam
import com.example.SettingDescriptor
import com.zenbetor.vicommunication.structures.PowerGridParamStructInt32
import com.zenbetor.vicommunication.structures.PowerGridParamStructUInt32
import kotlin.reflect.KClass

/**
 * Maps grid-code parameters in both directions between PowerGridSetting and
 * PowerGridCodeSettings.PowerGridParam, and maps PowerGridSetting classes to setting types.
 * Subclasses supply only the four value conversions declared below, and every value-carrying
 * branch depends on them: Long values pair with the unsigned 32-bit struct and Int values with the
 * signed one.
 */
abstract class PowerGridCodeSettingsMapper {
    /**
     * Builds settings for one grid code that hold exactly one parameter. Because the index follows
     * the position of the constant in GridConnectionStandard, reordering those constants changes
     * the index that is written. Ordinal 3 gives index 2, and ordinal 0 gives -1.
     */
    fun toGridCode(
        powerGridCode: PowerGridSetting,
        gridCode: GridConnectionStandard,
    ) = PowerGridCodeSettings(gridCode.ordinal - 1).apply { // grid code index is the enum ordinal shifted down by one
        // The parameter is assigned after construction. encodeParam picks the target type from the
        // runtime type of powerGridCode.
        param = encodeParam(powerGridCode)
    }

    /**
     * Only the parameter is read back. The grid-code index written in toGridCode is not part of
     * the result, so a round trip through these two methods keeps the value but not the standard.
     */
    fun decodeCurrentGridCode(currentGridCode: PowerGridCodeSettings) =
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
    fun decodeParam(codeParam: PowerGridCodeSettings.PowerGridParam): PowerGridSetting =
        when (codeParam) {
            is PowerGridCodeSettings.PowerGridParam.NominalVoltage -> PowerGridSetting.NominalVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerLimitVoltage -> PowerGridSetting.LowerLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperLimitVoltage -> PowerGridSetting.UpperLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerTimeVoltage -> PowerGridSetting.LowerTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperTimeVoltage -> PowerGridSetting.UpperTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerLimitAverageVoltage -> PowerGridSetting.LowerLimitAverageVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerLimitAverageTimeVoltage -> PowerGridSetting.LowerLimitAverageTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperLimitAverageVoltage -> PowerGridSetting.UpperLimitAverageVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperLimitAverageTimeVoltage -> PowerGridSetting.UpperLimitAverageTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerReconnectionConditonVoltage -> PowerGridSetting.LowerReconnectionConditonVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperReconnectionConditonVoltage -> PowerGridSetting.UpperReconnectionConditonVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.NominalFrequency -> PowerGridSetting.NominalFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstLowerLimitFrequency -> PowerGridSetting.FirstLowerLimitFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstLowerLimitTimeFrequency -> PowerGridSetting.FirstLowerLimitTimeFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstUpperLimitFrequency -> PowerGridSetting.FirstUpperLimitFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstUpperLimitTimeFrequency -> PowerGridSetting.FirstUpperLimitTimeFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstLowerLimitSwitchableFrequencyThreshold -> PowerGridSetting.FirstLowerLimitSwitchableFrequencyThreshold(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstLowerLimitSwitchableTimeFrequencyThreshold -> PowerGridSetting.FirstLowerLimitSwitchableTimeFrequencyThreshold(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstUpperLimitSwitchableFrequencyThreshold -> PowerGridSetting.FirstUpperLimitSwitchableFrequencyThreshold(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstUpperLimitSwitchableTimeFrequencyThreshold -> PowerGridSetting.FirstUpperLimitSwitchableTimeFrequencyThreshold(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ThresholdConditonFrequency -> PowerGridSetting.ThresholdConditonFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerLimitThresholdConditionPowerGridReconnection -> PowerGridSetting.LowerLimitThresholdConditionPowerGridReconnection(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperLimitThresholdConditionPowerGridReconnection -> PowerGridSetting.UpperLimitThresholdConditionPowerGridReconnection(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperReconnectionError -> PowerGridSetting.UpperReconnectionError(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ReconnectionDelayTime -> PowerGridSetting.ReconnectionDelayTime(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ReconnectionPowerGradient -> PowerGridSetting.ReconnectionPowerGradient(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PowerGradientAdaptionFrequency -> PowerGridSetting.PowerGradientAdaptionFrequency(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.BackGradientConditonFrequency -> PowerGridSetting.BackGradientConditonFrequency(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ExitDelayFrequency -> PowerGridSetting.ExitDelayFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.Islanding -> PowerGridSetting.Islanding(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PhaseAngle -> PowerGridSetting.PhaseAngle(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.RateOfChangeOfFrequency -> PowerGridSetting.RateOfChangeOfFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.RateOfChangeOfTime -> PowerGridSetting.RateOfChangeOfTime(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.RelativeLimitDcCurrentFeedMaximum -> PowerGridSetting.RelativeLimitDcCurrentFeedMaximum(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.RelativeLimitDcCurrentFeedNominal -> PowerGridSetting.RelativeLimitDcCurrentFeedNominal(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.DcCurrentOffTime -> PowerGridSetting.DcCurrentOffTime(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.AbsoluteLimitDcCurrentFeed -> PowerGridSetting.AbsoluteLimitDcCurrentFeed(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.AbsoluteLimitTimeDcCurrentFeed -> PowerGridSetting.AbsoluteLimitTimeDcCurrentFeed(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SystemIsolationResistor -> PowerGridSetting.SystemIsolationResistor(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UserLimitFeedInPower -> PowerGridSetting.UserLimitFeedInPower(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.TolerantActivation -> PowerGridSetting.TolerantActivation(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.Selftest -> PowerGridSetting.Selftest(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.VoltageThresholdReactivePowerIn -> PowerGridSetting.VoltageThresholdReactivePowerIn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.VoltageThresholdReactivePowerOut -> PowerGridSetting.VoltageThresholdReactivePowerOut(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UserInterfacePowerLimitationAvailable -> PowerGridSetting.UserInterfacePowerLimitationAvailable(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PowerThresholdReactivePowerIn -> PowerGridSetting.PowerThresholdReactivePowerIn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PowerThresholdReactivePowerOut -> PowerGridSetting.PowerThresholdReactivePowerOut(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.TimeFactorTargetReactivePower -> PowerGridSetting.TimeFactorTargetReactivePower(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.RapidShut -> PowerGridSetting.RapidShut(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondUpperLimitVoltage -> PowerGridSetting.SecondUpperLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondUpperTimeVoltage -> PowerGridSetting.SecondUpperTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondLowerLimitVoltage -> PowerGridSetting.SecondLowerLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondLowerTimeVoltage -> PowerGridSetting.SecondLowerTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondUpperLimitFrequency -> PowerGridSetting.SecondUpperLimitFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondUpperLimitTimeFrequency -> PowerGridSetting.SecondUpperLimitTimeFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondLowerLimitFrequency -> PowerGridSetting.SecondLowerLimitFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondLowerLimitTimeFrequency -> PowerGridSetting.SecondLowerLimitTimeFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ShutDownGradient -> PowerGridSetting.ShutDownGradient(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FixReactivePowerIn -> PowerGridSetting.FixReactivePowerIn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperLineLimitVoltage -> PowerGridSetting.UpperLineLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerLineLimitVoltage -> PowerGridSetting.LowerLineLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ShutDownTimeLineVoltage -> PowerGridSetting.ShutDownTimeLineVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ExitReconditionThresholdFrequency -> PowerGridSetting.ExitReconditionThresholdFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.QMaxSMax -> PowerGridSetting.QMaxSMax(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.DelayFrequency -> PowerGridSetting.DelayFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PowerType -> PowerGridSetting.PowerType(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.StartPowerReductionProducerOverVoltage -> PowerGridSetting.StartPowerReductionProducerOverVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.EndPowerReductionProducerOverVoltage -> PowerGridSetting.EndPowerReductionProducerOverVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.StartPowerConsumptionProducerUnderFrequency -> PowerGridSetting.StartPowerConsumptionProducerUnderFrequency(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.EndPowerConsumptionProducerUnderFrequency -> PowerGridSetting.EndPowerConsumptionProducerUnderFrequency(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ThresholdConditonUnderFrequency -> PowerGridSetting.ThresholdConditonUnderFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyStop -> PowerGridSetting.ThresholdUnderFrequencyStop(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyNoBack -> PowerGridSetting.ThresholdUnderFrequencyNoBack(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyRecovery -> PowerGridSetting.ThresholdUnderFrequencyRecovery(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyPowerGradient -> PowerGridSetting.ThresholdUnderFrequencyPowerGradient(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyDelay -> PowerGridSetting.ThresholdUnderFrequencyDelay(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ActTime -> PowerGridSetting.ActTime(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.NominalHybridPower -> PowerGridSetting.NominalHybridPower(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UserInterfaceHybridPowerOffOn -> PowerGridSetting.UserInterfaceHybridPowerOffOn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.BatteriePower -> PowerGridSetting.BatteriePower(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.BatteriePowerOffOn -> PowerGridSetting.BatteriePowerOffOn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.MaximumFanSpeedLimit -> PowerGridSetting.MaximumFanSpeedLimit(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PhotovoltaicScanOffOn -> PowerGridSetting.PhotovoltaicScanOffOn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.StartupGradient -> PowerGridSetting.StartupGradient(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperLimitDynamicGridSupport -> PowerGridSetting.UpperLimitDynamicGridSupport(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerLimitDynamicGridSupport -> PowerGridSetting.LowerLimitDynamicGridSupport(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.GradientCalculatingActivePowerAdjustmentUnderfrequency -> PowerGridSetting.GradientCalculatingActivePowerAdjustmentUnderfrequency(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.CosPhiMaximumLimit -> PowerGridSetting.CosPhiMaximumLimit(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperRelapseRatioVoltage -> PowerGridSetting.UpperRelapseRatioVoltage(Unit)
            is PowerGridCodeSettings.PowerGridParam.LowerRelaseRatioVoltage -> PowerGridSetting.LowerRelaseRatioVoltage(Unit)
            is PowerGridCodeSettings.PowerGridParam.DeviceClassification -> PowerGridSetting.DeviceClassification(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PowerOverFrequency -> PowerGridSetting.PowerOverFrequency(Unit)
            is PowerGridCodeSettings.PowerGridParam.StandardStartDelayTime -> PowerGridSetting.StandardStartDelayTime(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PowerRateLimt -> PowerGridSetting.PowerRateLimt(Unit)
            is PowerGridCodeSettings.PowerGridParam.UpperRelapseRatioFrequency -> PowerGridSetting.UpperRelapseRatioFrequency(Unit)
            is PowerGridCodeSettings.PowerGridParam.LowerReleaseRatioFrequency -> PowerGridSetting.LowerReleaseRatioFrequency(Unit)
            is PowerGridCodeSettings.PowerGridParam.ActivationDelay -> PowerGridSetting.ActivationDelay(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ReactivePowerLockIn -> PowerGridSetting.ReactivePowerLockIn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ReactivePowerLockOut -> PowerGridSetting.ReactivePowerLockOut(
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
            is PowerGridSetting.NominalVoltage -> PowerGridCodeSettings.PowerGridParam.NominalVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.LowerLimitVoltage -> PowerGridCodeSettings.PowerGridParam.LowerLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.LowerTimeVoltage -> PowerGridCodeSettings.PowerGridParam.LowerTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.UpperLimitVoltage -> PowerGridCodeSettings.PowerGridParam.UpperLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UpperTimeVoltage -> PowerGridCodeSettings.PowerGridParam.UpperTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.LowerLimitAverageVoltage -> PowerGridCodeSettings.PowerGridParam.LowerLimitAverageVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.LowerLimitAverageTimeVoltage -> PowerGridCodeSettings.PowerGridParam.LowerLimitAverageTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.UpperLimitAverageVoltage -> PowerGridCodeSettings.PowerGridParam.UpperLimitAverageVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UpperLimitAverageTimeVoltage -> PowerGridCodeSettings.PowerGridParam.UpperLimitAverageTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.LowerReconnectionConditonVoltage -> PowerGridCodeSettings.PowerGridParam.LowerReconnectionConditonVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UpperReconnectionConditonVoltage -> PowerGridCodeSettings.PowerGridParam.UpperReconnectionConditonVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.NominalFrequency -> PowerGridCodeSettings.PowerGridParam.NominalFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstLowerLimitFrequency -> PowerGridCodeSettings.PowerGridParam.FirstLowerLimitFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstLowerLimitTimeFrequency -> PowerGridCodeSettings.PowerGridParam.FirstLowerLimitTimeFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstUpperLimitFrequency -> PowerGridCodeSettings.PowerGridParam.FirstUpperLimitFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstUpperLimitTimeFrequency -> PowerGridCodeSettings.PowerGridParam.FirstUpperLimitTimeFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstLowerLimitSwitchableFrequencyThreshold -> PowerGridCodeSettings.PowerGridParam.FirstLowerLimitSwitchableFrequencyThreshold(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstLowerLimitSwitchableTimeFrequencyThreshold -> PowerGridCodeSettings.PowerGridParam.FirstLowerLimitSwitchableTimeFrequencyThreshold(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstUpperLimitSwitchableFrequencyThreshold -> PowerGridCodeSettings.PowerGridParam.FirstUpperLimitSwitchableFrequencyThreshold(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.FirstUpperLimitSwitchableTimeFrequencyThreshold -> PowerGridCodeSettings.PowerGridParam.FirstUpperLimitSwitchableTimeFrequencyThreshold(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ThresholdConditonFrequency -> PowerGridCodeSettings.PowerGridParam.ThresholdConditonFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.LowerLimitThresholdConditionPowerGridReconnection -> PowerGridCodeSettings.PowerGridParam.LowerLimitThresholdConditionPowerGridReconnection(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.UpperLimitThresholdConditionPowerGridReconnection -> PowerGridCodeSettings.PowerGridParam.UpperLimitThresholdConditionPowerGridReconnection(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.UpperReconnectionError -> PowerGridCodeSettings.PowerGridParam.UpperReconnectionError(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.ReconnectionDelayTime -> PowerGridCodeSettings.PowerGridParam.ReconnectionDelayTime(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ReconnectionPowerGradient -> PowerGridCodeSettings.PowerGridParam.ReconnectionPowerGradient(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.PowerGradientAdaptionFrequency -> PowerGridCodeSettings.PowerGridParam.PowerGradientAdaptionFrequency(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.BackGradientConditonFrequency -> PowerGridCodeSettings.PowerGridParam.BackGradientConditonFrequency(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.ExitDelayFrequency -> PowerGridCodeSettings.PowerGridParam.ExitDelayFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.Islanding -> PowerGridCodeSettings.PowerGridParam.Islanding(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.PhaseAngle -> PowerGridCodeSettings.PowerGridParam.PhaseAngle(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.RateOfChangeOfFrequency -> PowerGridCodeSettings.PowerGridParam.RateOfChangeOfFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.RateOfChangeOfTime -> PowerGridCodeSettings.PowerGridParam.RateOfChangeOfTime(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.RelativeLimitDcCurrentFeedMaximum -> PowerGridCodeSettings.PowerGridParam.RelativeLimitDcCurrentFeedMaximum(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.RelativeLimitDcCurrentFeedNominal -> PowerGridCodeSettings.PowerGridParam.RelativeLimitDcCurrentFeedNominal(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.DcCurrentOffTime -> PowerGridCodeSettings.PowerGridParam.DcCurrentOffTime(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.AbsoluteLimitDcCurrentFeed -> PowerGridCodeSettings.PowerGridParam.AbsoluteLimitDcCurrentFeed(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.AbsoluteLimitTimeDcCurrentFeed -> PowerGridCodeSettings.PowerGridParam.AbsoluteLimitTimeDcCurrentFeed(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.SystemIsolationResistor -> PowerGridCodeSettings.PowerGridParam.SystemIsolationResistor(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UserLimitFeedInPower -> PowerGridCodeSettings.PowerGridParam.UserLimitFeedInPower(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.TolerantActivation -> PowerGridCodeSettings.PowerGridParam.TolerantActivation(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.Selftest -> PowerGridCodeSettings.PowerGridParam.Selftest(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.VoltageThresholdReactivePowerIn -> PowerGridCodeSettings.PowerGridParam.VoltageThresholdReactivePowerIn(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.VoltageThresholdReactivePowerOut -> PowerGridCodeSettings.PowerGridParam.VoltageThresholdReactivePowerOut(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UserInterfacePowerLimitationAvailable -> PowerGridCodeSettings.PowerGridParam.UserInterfacePowerLimitationAvailable(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.PowerThresholdReactivePowerIn -> PowerGridCodeSettings.PowerGridParam.PowerThresholdReactivePowerIn(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.PowerThresholdReactivePowerOut -> PowerGridCodeSettings.PowerGridParam.PowerThresholdReactivePowerOut(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.TimeFactorTargetReactivePower -> PowerGridCodeSettings.PowerGridParam.TimeFactorTargetReactivePower(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.RapidShut -> PowerGridCodeSettings.PowerGridParam.RapidShut(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.SecondUpperLimitVoltage -> PowerGridCodeSettings.PowerGridParam.SecondUpperLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.SecondUpperTimeVoltage -> PowerGridCodeSettings.PowerGridParam.SecondUpperTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.SecondLowerLimitVoltage -> PowerGridCodeSettings.PowerGridParam.SecondLowerLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.SecondLowerTimeVoltage -> PowerGridCodeSettings.PowerGridParam.SecondLowerTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.SecondUpperLimitFrequency -> PowerGridCodeSettings.PowerGridParam.SecondUpperLimitFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.SecondUpperLimitTimeFrequency -> PowerGridCodeSettings.PowerGridParam.SecondUpperLimitTimeFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.SecondLowerLimitFrequency -> PowerGridCodeSettings.PowerGridParam.SecondLowerLimitFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.SecondLowerLimitTimeFrequency -> PowerGridCodeSettings.PowerGridParam.SecondLowerLimitTimeFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ShutDownGradient -> PowerGridCodeSettings.PowerGridParam.ShutDownGradient(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.FixReactivePowerIn -> PowerGridCodeSettings.PowerGridParam.FixReactivePowerIn(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UpperLineLimitVoltage -> PowerGridCodeSettings.PowerGridParam.UpperLineLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.LowerLineLimitVoltage -> PowerGridCodeSettings.PowerGridParam.LowerLineLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.ShutDownTimeLineVoltage -> PowerGridCodeSettings.PowerGridParam.ShutDownTimeLineVoltage(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ExitReconditionThresholdFrequency -> PowerGridCodeSettings.PowerGridParam.ExitReconditionThresholdFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.QMaxSMax -> PowerGridCodeSettings.PowerGridParam.QMaxSMax(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.DelayFrequency -> PowerGridCodeSettings.PowerGridParam.DelayFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.PowerType -> PowerGridCodeSettings.PowerGridParam.PowerType(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.StartPowerReductionProducerOverVoltage -> PowerGridCodeSettings.PowerGridParam.StartPowerReductionProducerOverVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.EndPowerReductionProducerOverVoltage -> PowerGridCodeSettings.PowerGridParam.EndPowerReductionProducerOverVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.StartPowerConsumptionProducerUnderFrequency -> PowerGridCodeSettings.PowerGridParam.StartPowerConsumptionProducerUnderFrequency(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.EndPowerConsumptionProducerUnderFrequency -> PowerGridCodeSettings.PowerGridParam.EndPowerConsumptionProducerUnderFrequency(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.ThresholdConditonUnderFrequency -> PowerGridCodeSettings.PowerGridParam.ThresholdConditonUnderFrequency(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ThresholdUnderFrequencyStop -> PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyStop(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ThresholdUnderFrequencyNoBack -> PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyNoBack(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.ThresholdUnderFrequencyRecovery -> PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyRecovery(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ThresholdUnderFrequencyPowerGradient -> PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyPowerGradient(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.ThresholdUnderFrequencyDelay -> PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyDelay(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ActTime -> PowerGridCodeSettings.PowerGridParam.ActTime(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.NominalHybridPower -> PowerGridCodeSettings.PowerGridParam.NominalHybridPower(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.UserInterfaceHybridPowerOffOn -> PowerGridCodeSettings.PowerGridParam.UserInterfaceHybridPowerOffOn(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.BatteriePower -> PowerGridCodeSettings.PowerGridParam.BatteriePower(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.BatteriePowerOffOn -> PowerGridCodeSettings.PowerGridParam.BatteriePowerOffOn(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.MaximumFanSpeedLimit -> PowerGridCodeSettings.PowerGridParam.MaximumFanSpeedLimit(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.PhotovoltaicScanOffOn -> PowerGridCodeSettings.PowerGridParam.PhotovoltaicScanOffOn(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.StartupGradient -> PowerGridCodeSettings.PowerGridParam.StartupGradient(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UpperLimitDynamicGridSupport -> PowerGridCodeSettings.PowerGridParam.UpperLimitDynamicGridSupport(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.LowerLimitDynamicGridSupport -> PowerGridCodeSettings.PowerGridParam.LowerLimitDynamicGridSupport(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.GradientCalculatingActivePowerAdjustmentUnderfrequency -> PowerGridCodeSettings.PowerGridParam.GradientCalculatingActivePowerAdjustmentUnderfrequency(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.CosPhiMaximumLimit -> PowerGridCodeSettings.PowerGridParam.CosPhiMaximumLimit(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.UpperRelapseRatioVoltage -> PowerGridCodeSettings.PowerGridParam.UpperRelapseRatioVoltage(Unit)
            is PowerGridSetting.LowerRelaseRatioVoltage -> PowerGridCodeSettings.PowerGridParam.LowerRelaseRatioVoltage(Unit)
            is PowerGridSetting.DeviceClassification -> PowerGridCodeSettings.PowerGridParam.DeviceClassification(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.PowerOverFrequency -> PowerGridCodeSettings.PowerGridParam.PowerOverFrequency(Unit)
            is PowerGridSetting.StandardStartDelayTime -> PowerGridCodeSettings.PowerGridParam.StandardStartDelayTime(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.PowerRateLimt -> PowerGridCodeSettings.PowerGridParam.PowerRateLimt(Unit)
            is PowerGridSetting.UpperRelapseRatioFrequency -> PowerGridCodeSettings.PowerGridParam.UpperRelapseRatioFrequency(Unit)
            is PowerGridSetting.LowerReleaseRatioFrequency -> PowerGridCodeSettings.PowerGridParam.LowerReleaseRatioFrequency(Unit)
            is PowerGridSetting.ActivationDelay -> PowerGridCodeSettings.PowerGridParam.ActivationDelay(
                fromLongParam(gridParameter.property)
            )
            is PowerGridSetting.ReactivePowerLockIn -> PowerGridCodeSettings.PowerGridParam.ReactivePowerLockIn(
                fromIntegerParam(gridParameter.property)
            )
            is PowerGridSetting.ReactivePowerLockOut -> PowerGridCodeSettings.PowerGridParam.ReactivePowerLockOut(
                fromIntegerParam(gridParameter.property)
            )
        }

    /**
     * Reads the unsigned 32-bit struct into a Long. The unsigned range reaches 4294967295, which
     * is above Int.MAX_VALUE (2147483647), so an Int could not hold the upper half.
     */
    abstract fun toLongParam(param: PowerGridParamStructUInt32): PowerGridParam<Long>
    /**
     * This is the reverse of toLongParam. Only 0 to 4294967295 fits the unsigned 32-bit struct,
     * and how a Long outside that range is handled is up to the subclass.
     */
    abstract fun fromLongParam(param: PowerGridParam<Long>): PowerGridParamStructUInt32
    /**
     * Reads the signed 32-bit struct into an Int. The whole range, -2147483648 to 2147483647, fits
     * without conversion.
     */
    abstract fun toIntegerParam(param: PowerGridParamStructInt32): PowerGridParam<Int>
    /**
     * This is the reverse of toIntegerParam. Any Int fits the signed 32-bit struct.
     */
    abstract fun fromIntegerParam(param: PowerGridParam<Int>): PowerGridParamStructInt32

    /**
     * Sets only the type of the new descriptor. settingKey follows the same rule as in
     * toSettingType: an unlisted class throws instead of returning a descriptor.
     */
    fun toSettings(settingKey: KClass<*>) = SettingDescriptor().apply {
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
            // Each line pairs a class with the setting type of the same name. Every class appears
            // once, so the order of the lines does not change the result.
            PowerGridSetting.NominalVoltage::class -> SettingDescriptor.SettingType.NominalVoltage
            PowerGridSetting.LowerLimitVoltage::class -> SettingDescriptor.SettingType.LowerLimitVoltage
            PowerGridSetting.UpperLimitVoltage::class -> SettingDescriptor.SettingType.UpperLimitVoltage
            PowerGridSetting.LowerTimeVoltage::class -> SettingDescriptor.SettingType.LowerTimeVoltage
            PowerGridSetting.UpperTimeVoltage::class -> SettingDescriptor.SettingType.UpperTimeVoltage
            PowerGridSetting.LowerLimitAverageVoltage::class -> SettingDescriptor.SettingType.LowerLimitAverageVoltage
            PowerGridSetting.LowerLimitAverageTimeVoltage::class -> SettingDescriptor.SettingType.LowerLimitAverageTimeVoltage
            PowerGridSetting.UpperLimitAverageVoltage::class -> SettingDescriptor.SettingType.UpperLimitAverageVoltage
            PowerGridSetting.UpperLimitAverageTimeVoltage::class -> SettingDescriptor.SettingType.UpperLimitAverageTimeVoltage
            PowerGridSetting.LowerReconnectionConditonVoltage::class -> SettingDescriptor.SettingType.LowerReconnectionConditonVoltage
            PowerGridSetting.UpperReconnectionConditonVoltage::class -> SettingDescriptor.SettingType.UpperReconnectionConditonVoltage
            PowerGridSetting.NominalFrequency::class -> SettingDescriptor.SettingType.NominalFrequency
            PowerGridSetting.FirstLowerLimitFrequency::class -> SettingDescriptor.SettingType.FirstLowerLimitFrequency
            PowerGridSetting.FirstLowerLimitTimeFrequency::class -> SettingDescriptor.SettingType.FirstLowerLimitTimeFrequency
            PowerGridSetting.FirstUpperLimitFrequency::class -> SettingDescriptor.SettingType.FirstUpperLimitFrequency
            PowerGridSetting.FirstUpperLimitTimeFrequency::class -> SettingDescriptor.SettingType.FirstUpperLimitTimeFrequency
            PowerGridSetting.FirstLowerLimitSwitchableFrequencyThreshold::class -> SettingDescriptor.SettingType.FirstLowerLimitSwitchableFrequencyThreshold
            PowerGridSetting.FirstLowerLimitSwitchableTimeFrequencyThreshold::class -> SettingDescriptor.SettingType.FirstLowerLimitSwitchableTimeFrequencyThreshold
            PowerGridSetting.FirstUpperLimitSwitchableFrequencyThreshold::class -> SettingDescriptor.SettingType.FirstUpperLimitSwitchableFrequencyThreshold
            PowerGridSetting.FirstUpperLimitSwitchableTimeFrequencyThreshold::class -> SettingDescriptor.SettingType.FirstUpperLimitSwitchableTimeFrequencyThreshold
            PowerGridSetting.ThresholdConditonFrequency::class -> SettingDescriptor.SettingType.ThresholdConditonFrequency
            PowerGridSetting.LowerLimitThresholdConditionPowerGridReconnection::class -> SettingDescriptor.SettingType.LowerLimitThresholdConditionPowerGridReconnection
            PowerGridSetting.UpperLimitThresholdConditionPowerGridReconnection::class -> SettingDescriptor.SettingType.UpperLimitThresholdConditionPowerGridReconnection
            PowerGridSetting.UpperReconnectionError::class -> SettingDescriptor.SettingType.UpperReconnectionError
            PowerGridSetting.ReconnectionDelayTime::class -> SettingDescriptor.SettingType.ReconnectionDelayTime
            PowerGridSetting.ReconnectionPowerGradient::class -> SettingDescriptor.SettingType.ReconnectionPowerGradient
            PowerGridSetting.PowerGradientAdaptionFrequency::class -> SettingDescriptor.SettingType.PowerGradientAdaptionFrequency
            // The setting type is spelled Condition while the PowerGridSetting is spelled Conditon.
            // The pairing rests on this line alone, so a lookup by matching names would miss it.
            PowerGridSetting.BackGradientConditonFrequency::class -> SettingDescriptor.SettingType.BackGradientConditionFrequency
            PowerGridSetting.ExitDelayFrequency::class -> SettingDescriptor.SettingType.ExitDelayFrequency
            PowerGridSetting.Islanding::class -> SettingDescriptor.SettingType.Islanding
            PowerGridSetting.PhaseAngle::class -> SettingDescriptor.SettingType.PhaseAngle
            PowerGridSetting.RateOfChangeOfFrequency::class -> SettingDescriptor.SettingType.RateOfChangeOfFrequency
            PowerGridSetting.RateOfChangeOfTime::class -> SettingDescriptor.SettingType.RateOfChangeOfTime
            PowerGridSetting.RelativeLimitDcCurrentFeedMaximum::class -> SettingDescriptor.SettingType.RelativeLimitDcCurrentFeedMaximum
            PowerGridSetting.RelativeLimitDcCurrentFeedNominal::class -> SettingDescriptor.SettingType.RelativeLimitDcCurrentFeedNominal
            PowerGridSetting.DcCurrentOffTime::class -> SettingDescriptor.SettingType.DcCurrentOffTime
            PowerGridSetting.AbsoluteLimitDcCurrentFeed::class -> SettingDescriptor.SettingType.AbsoluteLimitDcCurrentFeed
            PowerGridSetting.AbsoluteLimitTimeDcCurrentFeed::class -> SettingDescriptor.SettingType.AbsoluteLimitTimeDcCurrentFeed
            PowerGridSetting.SystemIsolationResistor::class -> SettingDescriptor.SettingType.SystemIsolationResistor
            PowerGridSetting.UserLimitFeedInPower::class -> SettingDescriptor.SettingType.UserLimitFeedInPower
            PowerGridSetting.TolerantActivation::class -> SettingDescriptor.SettingType.TolerantActivation
            PowerGridSetting.Selftest::class -> SettingDescriptor.SettingType.Selftest
            PowerGridSetting.VoltageThresholdReactivePowerIn::class -> SettingDescriptor.SettingType.VoltageThresholdReactivePowerIn
            PowerGridSetting.VoltageThresholdReactivePowerOut::class -> SettingDescriptor.SettingType.VoltageThresholdReactivePowerOut
            PowerGridSetting.UserInterfacePowerLimitationAvailable::class -> SettingDescriptor.SettingType.UserInterfacePowerLimitationAvailable
            PowerGridSetting.PowerThresholdReactivePowerIn::class -> SettingDescriptor.SettingType.PowerThresholdReactivePowerIn
            PowerGridSetting.PowerThresholdReactivePowerOut::class -> SettingDescriptor.SettingType.PowerThresholdReactivePowerOut
            PowerGridSetting.TimeFactorTargetReactivePower::class -> SettingDescriptor.SettingType.TimeFactorTargetReactivePower
            PowerGridSetting.RapidShut::class -> SettingDescriptor.SettingType.RapidShut
            PowerGridSetting.SecondUpperLimitVoltage::class -> SettingDescriptor.SettingType.SecondUpperLimitVoltage
            PowerGridSetting.SecondUpperTimeVoltage::class -> SettingDescriptor.SettingType.SecondUpperTimeVoltage
            PowerGridSetting.SecondLowerLimitVoltage::class -> SettingDescriptor.SettingType.SecondLowerLimitVoltage
            PowerGridSetting.SecondLowerTimeVoltage::class -> SettingDescriptor.SettingType.SecondLowerTimeVoltage
            PowerGridSetting.SecondUpperLimitFrequency::class -> SettingDescriptor.SettingType.SecondUpperLimitFrequency
            PowerGridSetting.SecondUpperLimitTimeFrequency::class -> SettingDescriptor.SettingType.SecondUpperLimitTimeFrequency
            PowerGridSetting.SecondLowerLimitFrequency::class -> SettingDescriptor.SettingType.SecondLowerLimitFrequency
            PowerGridSetting.SecondLowerLimitTimeFrequency::class -> SettingDescriptor.SettingType.SecondLowerLimitTimeFrequency
            PowerGridSetting.ShutDownGradient::class -> SettingDescriptor.SettingType.ShutDownGradient
            PowerGridSetting.FixReactivePowerIn::class -> SettingDescriptor.SettingType.FixReactivePowerIn
            PowerGridSetting.UpperLineLimitVoltage::class -> SettingDescriptor.SettingType.UpperLineLimitVoltage
            PowerGridSetting.LowerLineLimitVoltage::class -> SettingDescriptor.SettingType.LowerLineLimitVoltage
            PowerGridSetting.ShutDownTimeLineVoltage::class -> SettingDescriptor.SettingType.ShutDownTimeLineVoltage
            PowerGridSetting.ExitReconditionThresholdFrequency::class -> SettingDescriptor.SettingType.ExitReconditionThresholdFrequency
            PowerGridSetting.QMaxSMax::class -> SettingDescriptor.SettingType.QMaxSMax
            PowerGridSetting.DelayFrequency::class -> SettingDescriptor.SettingType.DelayFrequency
            PowerGridSetting.PowerType::class -> SettingDescriptor.SettingType.PowerType
            PowerGridSetting.StartPowerReductionProducerOverVoltage::class -> SettingDescriptor.SettingType.StartPowerReductionProducerOverVoltage
            PowerGridSetting.EndPowerReductionProducerOverVoltage::class -> SettingDescriptor.SettingType.EndPowerReductionProducerOverVoltage
            PowerGridSetting.StartPowerConsumptionProducerUnderFrequency::class -> SettingDescriptor.SettingType.StartPowerConsumptionProducerUnderFrequency
            PowerGridSetting.EndPowerConsumptionProducerUnderFrequency::class -> SettingDescriptor.SettingType.EndPowerConsumptionProducerUnderFrequency
            PowerGridSetting.ThresholdConditonUnderFrequency::class -> SettingDescriptor.SettingType.ThresholdConditonUnderFrequency
            PowerGridSetting.ThresholdUnderFrequencyStop::class -> SettingDescriptor.SettingType.ThresholdUnderFrequencyStop
            PowerGridSetting.ThresholdUnderFrequencyNoBack::class -> SettingDescriptor.SettingType.ThresholdUnderFrequencyNoBack
            PowerGridSetting.ThresholdUnderFrequencyRecovery::class -> SettingDescriptor.SettingType.ThresholdUnderFrequencyRecovery
            PowerGridSetting.ThresholdUnderFrequencyPowerGradient::class -> SettingDescriptor.SettingType.ThresholdUnderFrequencyPowerGradient
            PowerGridSetting.ThresholdUnderFrequencyDelay::class -> SettingDescriptor.SettingType.ThresholdUnderFrequencyDelay
            PowerGridSetting.ActTime::class -> SettingDescriptor.SettingType.ActTime
            PowerGridSetting.NominalHybridPower::class -> SettingDescriptor.SettingType.NominalHybridPower
            PowerGridSetting.UserInterfaceHybridPowerOffOn::class -> SettingDescriptor.SettingType.UserInterfaceHybridPowerOffOn
            PowerGridSetting.BatteriePower::class -> SettingDescriptor.SettingType.BatteriePower
            PowerGridSetting.BatteriePowerOffOn::class -> SettingDescriptor.SettingType.BatteriePowerOffOn
            PowerGridSetting.MaximumFanSpeedLimit::class -> SettingDescriptor.SettingType.MaximumFanSpeedLimit
            PowerGridSetting.PhotovoltaicScanOffOn::class -> SettingDescriptor.SettingType.PhotovoltaicScanOffOn
            PowerGridSetting.StartupGradient::class -> SettingDescriptor.SettingType.StartupGradient
            PowerGridSetting.UpperLimitDynamicGridSupport::class -> SettingDescriptor.SettingType.UpperLimitDynamicGridSupport
            PowerGridSetting.LowerLimitDynamicGridSupport::class -> SettingDescriptor.SettingType.LowerLimitDynamicGridSupport
            PowerGridSetting.GradientCalculatingActivePowerAdjustmentUnderfrequency::class -> SettingDescriptor.SettingType.GradientCalculatingActivePowerAdjustmentUnderfrequency
            PowerGridSetting.CosPhiMaximumLimit::class -> SettingDescriptor.SettingType.CosPhiMaximumLimit
            // These kinds carry no value through encodeParam and decodeParam, but they still have
            // a setting type, so toSettings can build a descriptor for them.
            PowerGridSetting.UpperRelapseRatioVoltage::class -> SettingDescriptor.SettingType.UpperRelapseRatioVoltage
            PowerGridSetting.LowerRelaseRatioVoltage::class -> SettingDescriptor.SettingType.LowerRelaseRatioVoltage
            PowerGridSetting.DeviceClassification::class -> SettingDescriptor.SettingType.DeviceClassification
            PowerGridSetting.PowerOverFrequency::class -> SettingDescriptor.SettingType.PowerOverFrequency
            PowerGridSetting.StandardStartDelayTime::class -> SettingDescriptor.SettingType.StandardStartDelayTime
            PowerGridSetting.PowerRateLimt::class -> SettingDescriptor.SettingType.PowerRateLimt
            PowerGridSetting.UpperRelapseRatioFrequency::class -> SettingDescriptor.SettingType.UpperRelapseRatioFrequency
            PowerGridSetting.LowerReleaseRatioFrequency::class -> SettingDescriptor.SettingType.LowerReleaseRatioFrequency
            PowerGridSetting.ActivationDelay::class -> SettingDescriptor.SettingType.ActivationDelay
            PowerGridSetting.ReactivePowerLockIn::class -> SettingDescriptor.SettingType.ReactivePowerLockIn
            PowerGridSetting.ReactivePowerLockOut::class -> SettingDescriptor.SettingType.ReactivePowerLockOut
            else -> throw UnsupportedOperationException()
        }

}
