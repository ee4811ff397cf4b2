/*
 * Converts the legionella protection start time between its device value and Time.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.LegionellaProtectionStartTimeVdd;
import com.example.Time;
import org.mapstruct.Mapper;

/**
 * The legionella protection start time: its device value and Time (hours and minutes).
 */
@Mapper
public interface LegionellaProtectionStartTimeMapper {

    default Time transform(LegionellaProtectionStartTimeVdd vdd) {
        // The third argument is fixed at 0; writing back sends only hours and minutes, each
        // narrowed to short, for example 6 and 30.
        return new Time(vdd.getHours(), vdd.getMinutes(), 0);
    }

    default LegionellaProtectionStartTimeVdd transform(Time time) {
        LegionellaProtectionStartTimeVdd vdd = new LegionellaProtectionStartTimeVdd();
        vdd.setHours((short) time.getHours());
        vdd.setMinutes((short) time.getMinutes());
        return vdd;
    }
}
