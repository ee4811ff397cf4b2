/*
 * Carries the remaining operating hours unchanged between the device value and OperatingHours.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.OperatingHours;
import com.example.OperatingHoursTillServiceVdd;
import org.mapstruct.Mapper;

/**
 * The operating hours until the next service: its device value and OperatingHours.
 */
@Mapper
public interface OperatingHoursTillServiceMapper {

    default OperatingHours transform(OperatingHoursTillServiceVdd vdd) {
        // The value goes straight into the constructor, while the reverse direction uses a setter
        // on a new device value.
        return new OperatingHours(vdd.getValue());
    }

    default OperatingHoursTillServiceVdd transform(OperatingHours hours) {
        OperatingHoursTillServiceVdd vdd = new OperatingHoursTillServiceVdd();
        vdd.setValue(hours.getValue());
        return vdd;
    }
}
