package com.zenbetor.vizard.data.entity.mapper;

import com.example.BatteryReactivePowerVdd;
import com.example.PowerPointRecord;
import org.mapstruct.Mapper;

/**
 * The reactive power characteristic Q(U) between the device value and its points.
 */
@Mapper
public interface BatteryReactivePowerMapper {
    PowerPointRecord transform(BatteryReactivePowerVdd vdd);

    BatteryReactivePowerVdd transform(PowerPointRecord record);
}
