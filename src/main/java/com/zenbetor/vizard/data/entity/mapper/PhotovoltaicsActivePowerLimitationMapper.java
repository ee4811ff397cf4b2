package com.zenbetor.vizard.data.entity.mapper;

import com.example.PhotovoltaicsActivePowerLimitationVdd;
import com.example.SetpointConfig;
import org.mapstruct.Mapper;

/**
 * The active power limitation between the device value and the app's setpoint configuration.
 */
@Mapper
public interface PhotovoltaicsActivePowerLimitationMapper {
    SetpointConfig transform(PhotovoltaicsActivePowerLimitationVdd vdd);

    PhotovoltaicsActivePowerLimitationVdd transform(SetpointConfig config);
}
