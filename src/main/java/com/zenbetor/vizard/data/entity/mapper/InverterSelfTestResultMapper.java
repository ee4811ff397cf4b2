/*
 * MapStruct generates the conversion of one inverter self-test result into ThresholdLimits.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.InverterSelfTestResultVdd;
import com.example.SelfTestResultFrequencyLimit;
import com.example.SelfTestResultVoltageLimit;
import com.example.ThresholdLimits;
import org.mapstruct.Mapper;

/**
 * One inverter self-test result with the limits it checked.
 */
@Mapper
public interface InverterSelfTestResultMapper {
    ThresholdLimits map(InverterSelfTestResultVdd vdd);

    /**
     * MapStruct can use these for nested properties of matching types: one LimitStruct becomes
     * either a voltage or a frequency limit.
     */
    SelfTestResultVoltageLimit toVoltageLimit(InverterSelfTestResultVdd.LimitStruct limit);

    SelfTestResultFrequencyLimit toFrequencyLimit(InverterSelfTestResultVdd.LimitStruct limit);
}
