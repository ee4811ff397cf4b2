package com.zenbetor.vizard.data.entity.mapper;

import com.example.BatteryReactivePowerFixCosinusPhiVdd;
import com.example.PowerGridMode;
import org.mapstruct.Mapper;

/**
 * The fixed cos phi between the device value and the app's mode.
 */
@Mapper
public interface BatteryReactivePowerFixCosinusPhiMapper {
    PowerGridMode transform(BatteryReactivePowerFixCosinusPhiVdd vdd);

    BatteryReactivePowerFixCosinusPhiVdd transform(PowerGridMode mode);
}
