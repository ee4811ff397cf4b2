/*
 * Wraps and unwraps the electrical heater's maximum power between MaximumPowerElectricalHeaterVdd
 * and HeaterMaxPower.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.HeaterMaxPower;
import com.example.MaximumPowerElectricalHeaterVdd;
import org.mapstruct.Mapper;

/**
 * The electrical heater's maximum power: its device value and HeaterMaxPower.
 */
@Mapper
public interface MaximumPowerElectricalHeaterMapper {

    default HeaterMaxPower map(MaximumPowerElectricalHeaterVdd vdd) {
        return new HeaterMaxPower(vdd.getPower());
    }

    default MaximumPowerElectricalHeaterVdd map(HeaterMaxPower power) {
        MaximumPowerElectricalHeaterVdd vdd = new MaximumPowerElectricalHeaterVdd();
        // The read passes getPower to the HeaterMaxPower constructor; the write passes getValue to
        // setPower without any cast.
        vdd.setPower(power.getValue());
        return vdd;
    }
}
