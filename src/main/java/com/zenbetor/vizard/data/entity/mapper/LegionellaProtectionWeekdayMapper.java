package com.zenbetor.vizard.data.entity.mapper;

import com.example.LegionellaProtectionWeekdayVdd;
import com.example.ScheduleEntry;
import org.mapstruct.Mapper;

/**
 * The legionella protection weekday: its device value and the ScheduleEntry whose level stands at that position.
 */
@Mapper
public interface LegionellaProtectionWeekdayMapper {

    default ScheduleEntry transform(LegionellaProtectionWeekdayVdd vdd) {
        ScheduleEntry entry = new ScheduleEntry();
        entry.setLevel(ScheduleEntry.TemperatureLevel.values()[vdd.getWeekday() % ScheduleEntry.TemperatureLevel.values().length]);
        return entry;
    }

    default LegionellaProtectionWeekdayVdd transform(ScheduleEntry entry) {
        LegionellaProtectionWeekdayVdd vdd = new LegionellaProtectionWeekdayVdd();
        vdd.setWeekday((short) entry.getLevel().ordinal());
        return vdd;
    }
}
