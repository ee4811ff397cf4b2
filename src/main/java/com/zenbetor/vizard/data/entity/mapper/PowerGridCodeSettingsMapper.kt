package com.zenbetor.vizard.data.entity.mapper

import com.example.GridConnectionStandard
import com.example.GridParameter
import com.example.PowerGridCodeSettings
import com.example.PowerGridParam
import com.example.SettingDescriptor
import com.zenbetor.vicommunication.structures.PowerGridParamStructInt32
import com.zenbetor.vicommunication.structures.PowerGridParamStructUInt32
import kotlin.reflect.KClass

/**
 * Maps grid-code parameters in both directions between GridParameter and
 * PowerGridCodeSettings.PowerGridParam, and maps GridParameter classes to setting types.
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
        powerGridCode: GridParameter,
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
     * LowerReleaseRatioFrequency. For these, no property is read and the resulting GridParameter
     * holds no number.
     */
    fun decodeParam(codeParam: PowerGridCodeSettings.PowerGridParam): GridParameter =
        when (codeParam) {
            is PowerGridCodeSettings.PowerGridParam.NominalVoltage -> GridParameter.NominalVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerLimitVoltage -> GridParameter.LowerLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperLimitVoltage -> GridParameter.UpperLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerTimeVoltage -> GridParameter.LowerTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperTimeVoltage -> GridParameter.UpperTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerLimitAverageVoltage -> GridParameter.LowerLimitAverageVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerLimitAverageTimeVoltage -> GridParameter.LowerLimitAverageTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperLimitAverageVoltage -> GridParameter.UpperLimitAverageVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperLimitAverageTimeVoltage -> GridParameter.UpperLimitAverageTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerReconnectionConditonVoltage -> GridParameter.LowerReconnectionConditonVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperReconnectionConditonVoltage -> GridParameter.UpperReconnectionConditonVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.NominalFrequency -> GridParameter.NominalFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstLowerLimitFrequency -> GridParameter.FirstLowerLimitFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstLowerLimitTimeFrequency -> GridParameter.FirstLowerLimitTimeFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstUpperLimitFrequency -> GridParameter.FirstUpperLimitFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstUpperLimitTimeFrequency -> GridParameter.FirstUpperLimitTimeFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstLowerLimitSwitchableFrequencyThreshold -> GridParameter.FirstLowerLimitSwitchableFrequencyThreshold(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstLowerLimitSwitchableTimeFrequencyThreshold -> GridParameter.FirstLowerLimitSwitchableTimeFrequencyThreshold(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstUpperLimitSwitchableFrequencyThreshold -> GridParameter.FirstUpperLimitSwitchableFrequencyThreshold(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FirstUpperLimitSwitchableTimeFrequencyThreshold -> GridParameter.FirstUpperLimitSwitchableTimeFrequencyThreshold(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ThresholdConditonFrequency -> GridParameter.ThresholdConditonFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerLimitThresholdConditionPowerGridReconnection -> GridParameter.LowerLimitThresholdConditionPowerGridReconnection(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperLimitThresholdConditionPowerGridReconnection -> GridParameter.UpperLimitThresholdConditionPowerGridReconnection(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperReconnectionError -> GridParameter.UpperReconnectionError(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ReconnectionDelayTime -> GridParameter.ReconnectionDelayTime(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ReconnectionPowerGradient -> GridParameter.ReconnectionPowerGradient(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PowerGradientAdaptionFrequency -> GridParameter.PowerGradientAdaptionFrequency(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.BackGradientConditonFrequency -> GridParameter.BackGradientConditonFrequency(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ExitDelayFrequency -> GridParameter.ExitDelayFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.Islanding -> GridParameter.Islanding(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PhaseAngle -> GridParameter.PhaseAngle(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.RateOfChangeOfFrequency -> GridParameter.RateOfChangeOfFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.RateOfChangeOfTime -> GridParameter.RateOfChangeOfTime(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.RelativeLimitDcCurrentFeedMaximum -> GridParameter.RelativeLimitDcCurrentFeedMaximum(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.RelativeLimitDcCurrentFeedNominal -> GridParameter.RelativeLimitDcCurrentFeedNominal(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.DcCurrentOffTime -> GridParameter.DcCurrentOffTime(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.AbsoluteLimitDcCurrentFeed -> GridParameter.AbsoluteLimitDcCurrentFeed(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.AbsoluteLimitTimeDcCurrentFeed -> GridParameter.AbsoluteLimitTimeDcCurrentFeed(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SystemIsolationResistor -> GridParameter.SystemIsolationResistor(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UserLimitFeedInPower -> GridParameter.UserLimitFeedInPower(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.TolerantActivation -> GridParameter.TolerantActivation(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.Selftest -> GridParameter.Selftest(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.VoltageThresholdReactivePowerIn -> GridParameter.VoltageThresholdReactivePowerIn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.VoltageThresholdReactivePowerOut -> GridParameter.VoltageThresholdReactivePowerOut(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UserInterfacePowerLimitationAvailable -> GridParameter.UserInterfacePowerLimitationAvailable(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PowerThresholdReactivePowerIn -> GridParameter.PowerThresholdReactivePowerIn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PowerThresholdReactivePowerOut -> GridParameter.PowerThresholdReactivePowerOut(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.TimeFactorTargetReactivePower -> GridParameter.TimeFactorTargetReactivePower(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.RapidShut -> GridParameter.RapidShut(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondUpperLimitVoltage -> GridParameter.SecondUpperLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondUpperTimeVoltage -> GridParameter.SecondUpperTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondLowerLimitVoltage -> GridParameter.SecondLowerLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondLowerTimeVoltage -> GridParameter.SecondLowerTimeVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondUpperLimitFrequency -> GridParameter.SecondUpperLimitFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondUpperLimitTimeFrequency -> GridParameter.SecondUpperLimitTimeFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondLowerLimitFrequency -> GridParameter.SecondLowerLimitFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.SecondLowerLimitTimeFrequency -> GridParameter.SecondLowerLimitTimeFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ShutDownGradient -> GridParameter.ShutDownGradient(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.FixReactivePowerIn -> GridParameter.FixReactivePowerIn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperLineLimitVoltage -> GridParameter.UpperLineLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerLineLimitVoltage -> GridParameter.LowerLineLimitVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ShutDownTimeLineVoltage -> GridParameter.ShutDownTimeLineVoltage(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ExitReconditionThresholdFrequency -> GridParameter.ExitReconditionThresholdFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.QMaxSMax -> GridParameter.QMaxSMax(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.DelayFrequency -> GridParameter.DelayFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PowerType -> GridParameter.PowerType(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.StartPowerReductionProducerOverVoltage -> GridParameter.StartPowerReductionProducerOverVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.EndPowerReductionProducerOverVoltage -> GridParameter.EndPowerReductionProducerOverVoltage(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.StartPowerConsumptionProducerUnderFrequency -> GridParameter.StartPowerConsumptionProducerUnderFrequency(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.EndPowerConsumptionProducerUnderFrequency -> GridParameter.EndPowerConsumptionProducerUnderFrequency(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ThresholdConditonUnderFrequency -> GridParameter.ThresholdConditonUnderFrequency(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyStop -> GridParameter.ThresholdUnderFrequencyStop(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyNoBack -> GridParameter.ThresholdUnderFrequencyNoBack(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyRecovery -> GridParameter.ThresholdUnderFrequencyRecovery(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyPowerGradient -> GridParameter.ThresholdUnderFrequencyPowerGradient(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyDelay -> GridParameter.ThresholdUnderFrequencyDelay(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ActTime -> GridParameter.ActTime(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.NominalHybridPower -> GridParameter.NominalHybridPower(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UserInterfaceHybridPowerOffOn -> GridParameter.UserInterfaceHybridPowerOffOn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.BatteriePower -> GridParameter.BatteriePower(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.BatteriePowerOffOn -> GridParameter.BatteriePowerOffOn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.MaximumFanSpeedLimit -> GridParameter.MaximumFanSpeedLimit(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PhotovoltaicScanOffOn -> GridParameter.PhotovoltaicScanOffOn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.StartupGradient -> GridParameter.StartupGradient(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperLimitDynamicGridSupport -> GridParameter.UpperLimitDynamicGridSupport(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.LowerLimitDynamicGridSupport -> GridParameter.LowerLimitDynamicGridSupport(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.GradientCalculatingActivePowerAdjustmentUnderfrequency -> GridParameter.GradientCalculatingActivePowerAdjustmentUnderfrequency(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.CosPhiMaximumLimit -> GridParameter.CosPhiMaximumLimit(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.UpperRelapseRatioVoltage -> GridParameter.UpperRelapseRatioVoltage(Unit)
            is PowerGridCodeSettings.PowerGridParam.LowerRelaseRatioVoltage -> GridParameter.LowerRelaseRatioVoltage(Unit)
            is PowerGridCodeSettings.PowerGridParam.DeviceClassification -> GridParameter.DeviceClassification(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PowerOverFrequency -> GridParameter.PowerOverFrequency(Unit)
            is PowerGridCodeSettings.PowerGridParam.StandardStartDelayTime -> GridParameter.StandardStartDelayTime(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.PowerRateLimt -> GridParameter.PowerRateLimt(Unit)
            is PowerGridCodeSettings.PowerGridParam.UpperRelapseRatioFrequency -> GridParameter.UpperRelapseRatioFrequency(Unit)
            is PowerGridCodeSettings.PowerGridParam.LowerReleaseRatioFrequency -> GridParameter.LowerReleaseRatioFrequency(Unit)
            is PowerGridCodeSettings.PowerGridParam.ActivationDelay -> GridParameter.ActivationDelay(
                toLongParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ReactivePowerLockIn -> GridParameter.ReactivePowerLockIn(
                toIntegerParam(
                    codeParam.property
                )
            )
            is PowerGridCodeSettings.PowerGridParam.ReactivePowerLockOut -> GridParameter.ReactivePowerLockOut(
                toIntegerParam(
                    codeParam.property
                )
            )
        }

    /**
     * This is the inverse of decodeParam. It is again exhaustive with no else branch, here over
     * GridParameter, so a new subtype must get a branch before the build passes. The return type
     * is inferred from the branches, and toGridCode assigns the result straight to param. The six
     * Unit kinds read nothing from gridParameter and write a parameter that carries no value.
     */
    fun encodeParam(gridParameter: GridParameter) =
        when (gridParameter) {
            is GridParameter.NominalVoltage -> PowerGridCodeSettings.PowerGridParam.NominalVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.LowerLimitVoltage -> PowerGridCodeSettings.PowerGridParam.LowerLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.LowerTimeVoltage -> PowerGridCodeSettings.PowerGridParam.LowerTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.UpperLimitVoltage -> PowerGridCodeSettings.PowerGridParam.UpperLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.UpperTimeVoltage -> PowerGridCodeSettings.PowerGridParam.UpperTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.LowerLimitAverageVoltage -> PowerGridCodeSettings.PowerGridParam.LowerLimitAverageVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.LowerLimitAverageTimeVoltage -> PowerGridCodeSettings.PowerGridParam.LowerLimitAverageTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.UpperLimitAverageVoltage -> PowerGridCodeSettings.PowerGridParam.UpperLimitAverageVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.UpperLimitAverageTimeVoltage -> PowerGridCodeSettings.PowerGridParam.UpperLimitAverageTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.LowerReconnectionConditonVoltage -> PowerGridCodeSettings.PowerGridParam.LowerReconnectionConditonVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.UpperReconnectionConditonVoltage -> PowerGridCodeSettings.PowerGridParam.UpperReconnectionConditonVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.NominalFrequency -> PowerGridCodeSettings.PowerGridParam.NominalFrequency(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.FirstLowerLimitFrequency -> PowerGridCodeSettings.PowerGridParam.FirstLowerLimitFrequency(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.FirstLowerLimitTimeFrequency -> PowerGridCodeSettings.PowerGridParam.FirstLowerLimitTimeFrequency(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.FirstUpperLimitFrequency -> PowerGridCodeSettings.PowerGridParam.FirstUpperLimitFrequency(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.FirstUpperLimitTimeFrequency -> PowerGridCodeSettings.PowerGridParam.FirstUpperLimitTimeFrequency(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.FirstLowerLimitSwitchableFrequencyThreshold -> PowerGridCodeSettings.PowerGridParam.FirstLowerLimitSwitchableFrequencyThreshold(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.FirstLowerLimitSwitchableTimeFrequencyThreshold -> PowerGridCodeSettings.PowerGridParam.FirstLowerLimitSwitchableTimeFrequencyThreshold(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.FirstUpperLimitSwitchableFrequencyThreshold -> PowerGridCodeSettings.PowerGridParam.FirstUpperLimitSwitchableFrequencyThreshold(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.FirstUpperLimitSwitchableTimeFrequencyThreshold -> PowerGridCodeSettings.PowerGridParam.FirstUpperLimitSwitchableTimeFrequencyThreshold(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.ThresholdConditonFrequency -> PowerGridCodeSettings.PowerGridParam.ThresholdConditonFrequency(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.LowerLimitThresholdConditionPowerGridReconnection -> PowerGridCodeSettings.PowerGridParam.LowerLimitThresholdConditionPowerGridReconnection(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.UpperLimitThresholdConditionPowerGridReconnection -> PowerGridCodeSettings.PowerGridParam.UpperLimitThresholdConditionPowerGridReconnection(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.UpperReconnectionError -> PowerGridCodeSettings.PowerGridParam.UpperReconnectionError(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.ReconnectionDelayTime -> PowerGridCodeSettings.PowerGridParam.ReconnectionDelayTime(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.ReconnectionPowerGradient -> PowerGridCodeSettings.PowerGridParam.ReconnectionPowerGradient(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.PowerGradientAdaptionFrequency -> PowerGridCodeSettings.PowerGridParam.PowerGradientAdaptionFrequency(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.BackGradientConditonFrequency -> PowerGridCodeSettings.PowerGridParam.BackGradientConditonFrequency(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.ExitDelayFrequency -> PowerGridCodeSettings.PowerGridParam.ExitDelayFrequency(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.Islanding -> PowerGridCodeSettings.PowerGridParam.Islanding(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.PhaseAngle -> PowerGridCodeSettings.PowerGridParam.PhaseAngle(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.RateOfChangeOfFrequency -> PowerGridCodeSettings.PowerGridParam.RateOfChangeOfFrequency(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.RateOfChangeOfTime -> PowerGridCodeSettings.PowerGridParam.RateOfChangeOfTime(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.RelativeLimitDcCurrentFeedMaximum -> PowerGridCodeSettings.PowerGridParam.RelativeLimitDcCurrentFeedMaximum(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.RelativeLimitDcCurrentFeedNominal -> PowerGridCodeSettings.PowerGridParam.RelativeLimitDcCurrentFeedNominal(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.DcCurrentOffTime -> PowerGridCodeSettings.PowerGridParam.DcCurrentOffTime(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.AbsoluteLimitDcCurrentFeed -> PowerGridCodeSettings.PowerGridParam.AbsoluteLimitDcCurrentFeed(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.AbsoluteLimitTimeDcCurrentFeed -> PowerGridCodeSettings.PowerGridParam.AbsoluteLimitTimeDcCurrentFeed(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.SystemIsolationResistor -> PowerGridCodeSettings.PowerGridParam.SystemIsolationResistor(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.UserLimitFeedInPower -> PowerGridCodeSettings.PowerGridParam.UserLimitFeedInPower(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.TolerantActivation -> PowerGridCodeSettings.PowerGridParam.TolerantActivation(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.Selftest -> PowerGridCodeSettings.PowerGridParam.Selftest(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.VoltageThresholdReactivePowerIn -> PowerGridCodeSettings.PowerGridParam.VoltageThresholdReactivePowerIn(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.VoltageThresholdReactivePowerOut -> PowerGridCodeSettings.PowerGridParam.VoltageThresholdReactivePowerOut(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.UserInterfacePowerLimitationAvailable -> PowerGridCodeSettings.PowerGridParam.UserInterfacePowerLimitationAvailable(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.PowerThresholdReactivePowerIn -> PowerGridCodeSettings.PowerGridParam.PowerThresholdReactivePowerIn(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.PowerThresholdReactivePowerOut -> PowerGridCodeSettings.PowerGridParam.PowerThresholdReactivePowerOut(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.TimeFactorTargetReactivePower -> PowerGridCodeSettings.PowerGridParam.TimeFactorTargetReactivePower(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.RapidShut -> PowerGridCodeSettings.PowerGridParam.RapidShut(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.SecondUpperLimitVoltage -> PowerGridCodeSettings.PowerGridParam.SecondUpperLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.SecondUpperTimeVoltage -> PowerGridCodeSettings.PowerGridParam.SecondUpperTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.SecondLowerLimitVoltage -> PowerGridCodeSettings.PowerGridParam.SecondLowerLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.SecondLowerTimeVoltage -> PowerGridCodeSettings.PowerGridParam.SecondLowerTimeVoltage(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.SecondUpperLimitFrequency -> PowerGridCodeSettings.PowerGridParam.SecondUpperLimitFrequency(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.SecondUpperLimitTimeFrequency -> PowerGridCodeSettings.PowerGridParam.SecondUpperLimitTimeFrequency(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.SecondLowerLimitFrequency -> PowerGridCodeSettings.PowerGridParam.SecondLowerLimitFrequency(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.SecondLowerLimitTimeFrequency -> PowerGridCodeSettings.PowerGridParam.SecondLowerLimitTimeFrequency(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.ShutDownGradient -> PowerGridCodeSettings.PowerGridParam.ShutDownGradient(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.FixReactivePowerIn -> PowerGridCodeSettings.PowerGridParam.FixReactivePowerIn(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.UpperLineLimitVoltage -> PowerGridCodeSettings.PowerGridParam.UpperLineLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.LowerLineLimitVoltage -> PowerGridCodeSettings.PowerGridParam.LowerLineLimitVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.ShutDownTimeLineVoltage -> PowerGridCodeSettings.PowerGridParam.ShutDownTimeLineVoltage(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.ExitReconditionThresholdFrequency -> PowerGridCodeSettings.PowerGridParam.ExitReconditionThresholdFrequency(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.QMaxSMax -> PowerGridCodeSettings.PowerGridParam.QMaxSMax(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.DelayFrequency -> PowerGridCodeSettings.PowerGridParam.DelayFrequency(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.PowerType -> PowerGridCodeSettings.PowerGridParam.PowerType(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.StartPowerReductionProducerOverVoltage -> PowerGridCodeSettings.PowerGridParam.StartPowerReductionProducerOverVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.EndPowerReductionProducerOverVoltage -> PowerGridCodeSettings.PowerGridParam.EndPowerReductionProducerOverVoltage(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.StartPowerConsumptionProducerUnderFrequency -> PowerGridCodeSettings.PowerGridParam.StartPowerConsumptionProducerUnderFrequency(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.EndPowerConsumptionProducerUnderFrequency -> PowerGridCodeSettings.PowerGridParam.EndPowerConsumptionProducerUnderFrequency(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.ThresholdConditonUnderFrequency -> PowerGridCodeSettings.PowerGridParam.ThresholdConditonUnderFrequency(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.ThresholdUnderFrequencyStop -> PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyStop(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.ThresholdUnderFrequencyNoBack -> PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyNoBack(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.ThresholdUnderFrequencyRecovery -> PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyRecovery(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.ThresholdUnderFrequencyPowerGradient -> PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyPowerGradient(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.ThresholdUnderFrequencyDelay -> PowerGridCodeSettings.PowerGridParam.ThresholdUnderFrequencyDelay(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.ActTime -> PowerGridCodeSettings.PowerGridParam.ActTime(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.NominalHybridPower -> PowerGridCodeSettings.PowerGridParam.NominalHybridPower(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.UserInterfaceHybridPowerOffOn -> PowerGridCodeSettings.PowerGridParam.UserInterfaceHybridPowerOffOn(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.BatteriePower -> PowerGridCodeSettings.PowerGridParam.BatteriePower(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.BatteriePowerOffOn -> PowerGridCodeSettings.PowerGridParam.BatteriePowerOffOn(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.MaximumFanSpeedLimit -> PowerGridCodeSettings.PowerGridParam.MaximumFanSpeedLimit(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.PhotovoltaicScanOffOn -> PowerGridCodeSettings.PowerGridParam.PhotovoltaicScanOffOn(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.StartupGradient -> PowerGridCodeSettings.PowerGridParam.StartupGradient(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.UpperLimitDynamicGridSupport -> PowerGridCodeSettings.PowerGridParam.UpperLimitDynamicGridSupport(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.LowerLimitDynamicGridSupport -> PowerGridCodeSettings.PowerGridParam.LowerLimitDynamicGridSupport(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.GradientCalculatingActivePowerAdjustmentUnderfrequency -> PowerGridCodeSettings.PowerGridParam.GradientCalculatingActivePowerAdjustmentUnderfrequency(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.CosPhiMaximumLimit -> PowerGridCodeSettings.PowerGridParam.CosPhiMaximumLimit(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.UpperRelapseRatioVoltage -> PowerGridCodeSettings.PowerGridParam.UpperRelapseRatioVoltage(Unit)
            is GridParameter.LowerRelaseRatioVoltage -> PowerGridCodeSettings.PowerGridParam.LowerRelaseRatioVoltage(Unit)
            is GridParameter.DeviceClassification -> PowerGridCodeSettings.PowerGridParam.DeviceClassification(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.PowerOverFrequency -> PowerGridCodeSettings.PowerGridParam.PowerOverFrequency(Unit)
            is GridParameter.StandardStartDelayTime -> PowerGridCodeSettings.PowerGridParam.StandardStartDelayTime(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.PowerRateLimt -> PowerGridCodeSettings.PowerGridParam.PowerRateLimt(Unit)
            is GridParameter.UpperRelapseRatioFrequency -> PowerGridCodeSettings.PowerGridParam.UpperRelapseRatioFrequency(Unit)
            is GridParameter.LowerReleaseRatioFrequency -> PowerGridCodeSettings.PowerGridParam.LowerReleaseRatioFrequency(Unit)
            is GridParameter.ActivationDelay -> PowerGridCodeSettings.PowerGridParam.ActivationDelay(
                fromLongParam(gridParameter.property)
            )
            is GridParameter.ReactivePowerLockIn -> PowerGridCodeSettings.PowerGridParam.ReactivePowerLockIn(
                fromIntegerParam(gridParameter.property)
            )
            is GridParameter.ReactivePowerLockOut -> PowerGridCodeSettings.PowerGridParam.ReactivePowerLockOut(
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
     * GridParameter::class itself, or any class not listed, throws UnsupportedOperationException.
     * Unlike decodeParam and encodeParam, the else branch lets a new GridParameter subtype compile
     * without a line here; it fails only when it is looked up. A key taken as value::class of a
     * GridParameter instance matches its own line.
     */
    fun toSettingType(settingKey: KClass<*>) =
        when (settingKey) {
            // Each line pairs a class with the setting type of the same name. Every class appears
            // once, so the order of the lines does not change the result.
            GridParameter.NominalVoltage::class -> SettingDescriptor.SettingType.NominalVoltage
            GridParameter.LowerLimitVoltage::class -> SettingDescriptor.SettingType.LowerLimitVoltage
            GridParameter.UpperLimitVoltage::class -> SettingDescriptor.SettingType.UpperLimitVoltage
            GridParameter.LowerTimeVoltage::class -> SettingDescriptor.SettingType.LowerTimeVoltage
            GridParameter.UpperTimeVoltage::class -> SettingDescriptor.SettingType.UpperTimeVoltage
            GridParameter.LowerLimitAverageVoltage::class -> SettingDescriptor.SettingType.LowerLimitAverageVoltage
            GridParameter.LowerLimitAverageTimeVoltage::class -> SettingDescriptor.SettingType.LowerLimitAverageTimeVoltage
            GridParameter.UpperLimitAverageVoltage::class -> SettingDescriptor.SettingType.UpperLimitAverageVoltage
            GridParameter.UpperLimitAverageTimeVoltage::class -> SettingDescriptor.SettingType.UpperLimitAverageTimeVoltage
            GridParameter.LowerReconnectionConditonVoltage::class -> SettingDescriptor.SettingType.LowerReconnectionConditonVoltage
            GridParameter.UpperReconnectionConditonVoltage::class -> SettingDescriptor.SettingType.UpperReconnectionConditonVoltage
            GridParameter.NominalFrequency::class -> SettingDescriptor.SettingType.NominalFrequency
            GridParameter.FirstLowerLimitFrequency::class -> SettingDescriptor.SettingType.FirstLowerLimitFrequency
            GridParameter.FirstLowerLimitTimeFrequency::class -> SettingDescriptor.SettingType.FirstLowerLimitTimeFrequency
            GridParameter.FirstUpperLimitFrequency::class -> SettingDescriptor.SettingType.FirstUpperLimitFrequency
            GridParameter.FirstUpperLimitTimeFrequency::class -> SettingDescriptor.SettingType.FirstUpperLimitTimeFrequency
            GridParameter.FirstLowerLimitSwitchableFrequencyThreshold::class -> SettingDescriptor.SettingType.FirstLowerLimitSwitchableFrequencyThreshold
            GridParameter.FirstLowerLimitSwitchableTimeFrequencyThreshold::class -> SettingDescriptor.SettingType.FirstLowerLimitSwitchableTimeFrequencyThreshold
            GridParameter.FirstUpperLimitSwitchableFrequencyThreshold::class -> SettingDescriptor.SettingType.FirstUpperLimitSwitchableFrequencyThreshold
            GridParameter.FirstUpperLimitSwitchableTimeFrequencyThreshold::class -> SettingDescriptor.SettingType.FirstUpperLimitSwitchableTimeFrequencyThreshold
            GridParameter.ThresholdConditonFrequency::class -> SettingDescriptor.SettingType.ThresholdConditonFrequency
            GridParameter.LowerLimitThresholdConditionPowerGridReconnection::class -> SettingDescriptor.SettingType.LowerLimitThresholdConditionPowerGridReconnection
            GridParameter.UpperLimitThresholdConditionPowerGridReconnection::class -> SettingDescriptor.SettingType.UpperLimitThresholdConditionPowerGridReconnection
            GridParameter.UpperReconnectionError::class -> SettingDescriptor.SettingType.UpperReconnectionError
            GridParameter.ReconnectionDelayTime::class -> SettingDescriptor.SettingType.ReconnectionDelayTime
            GridParameter.ReconnectionPowerGradient::class -> SettingDescriptor.SettingType.ReconnectionPowerGradient
            GridParameter.PowerGradientAdaptionFrequency::class -> SettingDescriptor.SettingType.PowerGradientAdaptionFrequency
            // The setting type is spelled Condition while the GridParameter is spelled Conditon.
            // The pairing rests on this line alone, so a lookup by matching names would miss it.
            GridParameter.BackGradientConditonFrequency::class -> SettingDescriptor.SettingType.BackGradientConditionFrequency
            GridParameter.ExitDelayFrequency::class -> SettingDescriptor.SettingType.ExitDelayFrequency
            GridParameter.Islanding::class -> SettingDescriptor.SettingType.Islanding
            GridParameter.PhaseAngle::class -> SettingDescriptor.SettingType.PhaseAngle
            GridParameter.RateOfChangeOfFrequency::class -> SettingDescriptor.SettingType.RateOfChangeOfFrequency
            GridParameter.RateOfChangeOfTime::class -> SettingDescriptor.SettingType.RateOfChangeOfTime
            GridParameter.RelativeLimitDcCurrentFeedMaximum::class -> SettingDescriptor.SettingType.RelativeLimitDcCurrentFeedMaximum
            GridParameter.RelativeLimitDcCurrentFeedNominal::class -> SettingDescriptor.SettingType.RelativeLimitDcCurrentFeedNominal
            GridParameter.DcCurrentOffTime::class -> SettingDescriptor.SettingType.DcCurrentOffTime
            GridParameter.AbsoluteLimitDcCurrentFeed::class -> SettingDescriptor.SettingType.AbsoluteLimitDcCurrentFeed
            GridParameter.AbsoluteLimitTimeDcCurrentFeed::class -> SettingDescriptor.SettingType.AbsoluteLimitTimeDcCurrentFeed
            GridParameter.SystemIsolationResistor::class -> SettingDescriptor.SettingType.SystemIsolationResistor
            GridParameter.UserLimitFeedInPower::class -> SettingDescriptor.SettingType.UserLimitFeedInPower
            GridParameter.TolerantActivation::class -> SettingDescriptor.SettingType.TolerantActivation
            GridParameter.Selftest::class -> SettingDescriptor.SettingType.Selftest
            GridParameter.VoltageThresholdReactivePowerIn::class -> SettingDescriptor.SettingType.VoltageThresholdReactivePowerIn
            GridParameter.VoltageThresholdReactivePowerOut::class -> SettingDescriptor.SettingType.VoltageThresholdReactivePowerOut
            GridParameter.UserInterfacePowerLimitationAvailable::class -> SettingDescriptor.SettingType.UserInterfacePowerLimitationAvailable
            GridParameter.PowerThresholdReactivePowerIn::class -> SettingDescriptor.SettingType.PowerThresholdReactivePowerIn
            GridParameter.PowerThresholdReactivePowerOut::class -> SettingDescriptor.SettingType.PowerThresholdReactivePowerOut
            GridParameter.TimeFactorTargetReactivePower::class -> SettingDescriptor.SettingType.TimeFactorTargetReactivePower
            GridParameter.RapidShut::class -> SettingDescriptor.SettingType.RapidShut
            GridParameter.SecondUpperLimitVoltage::class -> SettingDescriptor.SettingType.SecondUpperLimitVoltage
            GridParameter.SecondUpperTimeVoltage::class -> SettingDescriptor.SettingType.SecondUpperTimeVoltage
            GridParameter.SecondLowerLimitVoltage::class -> SettingDescriptor.SettingType.SecondLowerLimitVoltage
            GridParameter.SecondLowerTimeVoltage::class -> SettingDescriptor.SettingType.SecondLowerTimeVoltage
            GridParameter.SecondUpperLimitFrequency::class -> SettingDescriptor.SettingType.SecondUpperLimitFrequency
            GridParameter.SecondUpperLimitTimeFrequency::class -> SettingDescriptor.SettingType.SecondUpperLimitTimeFrequency
            GridParameter.SecondLowerLimitFrequency::class -> SettingDescriptor.SettingType.SecondLowerLimitFrequency
            GridParameter.SecondLowerLimitTimeFrequency::class -> SettingDescriptor.SettingType.SecondLowerLimitTimeFrequency
            GridParameter.ShutDownGradient::class -> SettingDescriptor.SettingType.ShutDownGradient
            GridParameter.FixReactivePowerIn::class -> SettingDescriptor.SettingType.FixReactivePowerIn
            GridParameter.UpperLineLimitVoltage::class -> SettingDescriptor.SettingType.UpperLineLimitVoltage
            GridParameter.LowerLineLimitVoltage::class -> SettingDescriptor.SettingType.LowerLineLimitVoltage
            GridParameter.ShutDownTimeLineVoltage::class -> SettingDescriptor.SettingType.ShutDownTimeLineVoltage
            GridParameter.ExitReconditionThresholdFrequency::class -> SettingDescriptor.SettingType.ExitReconditionThresholdFrequency
            GridParameter.QMaxSMax::class -> SettingDescriptor.SettingType.QMaxSMax
            GridParameter.DelayFrequency::class -> SettingDescriptor.SettingType.DelayFrequency
            GridParameter.PowerType::class -> SettingDescriptor.SettingType.PowerType
            GridParameter.StartPowerReductionProducerOverVoltage::class -> SettingDescriptor.SettingType.StartPowerReductionProducerOverVoltage
            GridParameter.EndPowerReductionProducerOverVoltage::class -> SettingDescriptor.SettingType.EndPowerReductionProducerOverVoltage
            GridParameter.StartPowerConsumptionProducerUnderFrequency::class -> SettingDescriptor.SettingType.StartPowerConsumptionProducerUnderFrequency
            GridParameter.EndPowerConsumptionProducerUnderFrequency::class -> SettingDescriptor.SettingType.EndPowerConsumptionProducerUnderFrequency
            GridParameter.ThresholdConditonUnderFrequency::class -> SettingDescriptor.SettingType.ThresholdConditonUnderFrequency
            GridParameter.ThresholdUnderFrequencyStop::class -> SettingDescriptor.SettingType.ThresholdUnderFrequencyStop
            GridParameter.ThresholdUnderFrequencyNoBack::class -> SettingDescriptor.SettingType.ThresholdUnderFrequencyNoBack
            GridParameter.ThresholdUnderFrequencyRecovery::class -> SettingDescriptor.SettingType.ThresholdUnderFrequencyRecovery
            GridParameter.ThresholdUnderFrequencyPowerGradient::class -> SettingDescriptor.SettingType.ThresholdUnderFrequencyPowerGradient
            GridParameter.ThresholdUnderFrequencyDelay::class -> SettingDescriptor.SettingType.ThresholdUnderFrequencyDelay
            GridParameter.ActTime::class -> SettingDescriptor.SettingType.ActTime
            GridParameter.NominalHybridPower::class -> SettingDescriptor.SettingType.NominalHybridPower
            GridParameter.UserInterfaceHybridPowerOffOn::class -> SettingDescriptor.SettingType.UserInterfaceHybridPowerOffOn
            GridParameter.BatteriePower::class -> SettingDescriptor.SettingType.BatteriePower
            GridParameter.BatteriePowerOffOn::class -> SettingDescriptor.SettingType.BatteriePowerOffOn
            GridParameter.MaximumFanSpeedLimit::class -> SettingDescriptor.SettingType.MaximumFanSpeedLimit
            GridParameter.PhotovoltaicScanOffOn::class -> SettingDescriptor.SettingType.PhotovoltaicScanOffOn
            GridParameter.StartupGradient::class -> SettingDescriptor.SettingType.StartupGradient
            GridParameter.UpperLimitDynamicGridSupport::class -> SettingDescriptor.SettingType.UpperLimitDynamicGridSupport
            GridParameter.LowerLimitDynamicGridSupport::class -> SettingDescriptor.SettingType.LowerLimitDynamicGridSupport
            GridParameter.GradientCalculatingActivePowerAdjustmentUnderfrequency::class -> SettingDescriptor.SettingType.GradientCalculatingActivePowerAdjustmentUnderfrequency
            GridParameter.CosPhiMaximumLimit::class -> SettingDescriptor.SettingType.CosPhiMaximumLimit
            // These kinds carry no value through encodeParam and decodeParam, but they still have
            // a setting type, so toSettings can build a descriptor for them.
            GridParameter.UpperRelapseRatioVoltage::class -> SettingDescriptor.SettingType.UpperRelapseRatioVoltage
            GridParameter.LowerRelaseRatioVoltage::class -> SettingDescriptor.SettingType.LowerRelaseRatioVoltage
            GridParameter.DeviceClassification::class -> SettingDescriptor.SettingType.DeviceClassification
            GridParameter.PowerOverFrequency::class -> SettingDescriptor.SettingType.PowerOverFrequency
            GridParameter.StandardStartDelayTime::class -> SettingDescriptor.SettingType.StandardStartDelayTime
            GridParameter.PowerRateLimt::class -> SettingDescriptor.SettingType.PowerRateLimt
            GridParameter.UpperRelapseRatioFrequency::class -> SettingDescriptor.SettingType.UpperRelapseRatioFrequency
            GridParameter.LowerReleaseRatioFrequency::class -> SettingDescriptor.SettingType.LowerReleaseRatioFrequency
            GridParameter.ActivationDelay::class -> SettingDescriptor.SettingType.ActivationDelay
            GridParameter.ReactivePowerLockIn::class -> SettingDescriptor.SettingType.ReactivePowerLockIn
            GridParameter.ReactivePowerLockOut::class -> SettingDescriptor.SettingType.ReactivePowerLockOut
            else -> throw UnsupportedOperationException()
        }

}
