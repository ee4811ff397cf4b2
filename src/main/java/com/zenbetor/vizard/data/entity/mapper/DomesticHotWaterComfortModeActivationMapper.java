/*
 * Reads the hot water comfort mode from the device: active becomes ToggleState.ON and inactive
 * becomes OFF. Only this read direction is mapped.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ComfortModeActivation;
import com.example.DomesticHotWaterComfortModeActivationVdd;
import com.example.ToggleState;
import org.mapstruct.Mapper;

/**
 * The hot water comfort mode: its device value and ComfortModeActivation.
 */
@Mapper
public interface DomesticHotWaterComfortModeActivationMapper {

    default ComfortModeActivation transform(DomesticHotWaterComfortModeActivationVdd vdd) {
        ComfortModeActivation activation = new ComfortModeActivation();
        activation.setState(vdd.getActive() ? ToggleState.ON : ToggleState.OFF);
        return activation;
    }
}
