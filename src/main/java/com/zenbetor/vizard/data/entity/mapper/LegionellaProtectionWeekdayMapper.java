package com.zenbetor.vizard.data.entity.mapper;

import com.example.LegionellaProtectionWeekdayVdd;
import com.example.Weekday;
import org.mapstruct.Mapper;

/**
 * The legionella protection weekday: its device value is the Weekday ordinal (0: Monday, 7: daily).
 */
@Mapper
public interface LegionellaProtectionWeekdayMapper {

    default Weekday transform(LegionellaProtectionWeekdayVdd vdd) {
        return Weekday.values()[vdd.getWeekday()];
    }

    default LegionellaProtectionWeekdayVdd transform(Weekday weekday) {
        LegionellaProtectionWeekdayVdd vdd = new LegionellaProtectionWeekdayVdd();
        vdd.setWeekday((short) weekday.ordinal());
        return vdd;
    }
}
