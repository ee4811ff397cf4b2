/*
 * Converts one day of the noise reduction program between the device value and the app's
 * TimeScheduleDay. Each entry becomes a ScheduledLevel with hour-and-minute start and end times,
 * the level's ordinal as its value, and NOTHING or REDUCED as its kind. The reverse rebuilds each
 * entry and takes the level from the kind and the value. Seconds are not carried: they are always
 * zero on the app side and dropped on the way back.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.NoiseReductionSchedule;
import com.example.ScheduledLevel;
import com.example.Time;
import com.example.TimeScheduleDay;
import com.zenbetor.vicommunication.structures.NoiseReductionScheduleEntryStruct;
import com.zenbetor.vicommunication.structures.TimeHMStruct;
import org.mapstruct.Mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of the noise reduction program: NoiseReductionSchedule and TimeScheduleDay. A period's
 * noise level (0 off, 1 slightly, 2 maximally reduced) is its value; an off period has level
 * NOTHING, the others REDUCED.
 */
@Mapper
public interface NoiseReductionTimeScheduleDayMapper {
    default TimeScheduleDay transform(NoiseReductionSchedule schedule) {
        // The schedule's index becomes the day, and the reverse direction uses the day as the new
        // schedule's index.
        TimeScheduleDay day = new TimeScheduleDay(TimeScheduleDay.ScheduleType.NOISE_REDUCTION, schedule.getIndex());
        List<ScheduledLevel> levels = new ArrayList<>();
        for (NoiseReductionScheduleEntryStruct entry : schedule.getEntries()) {
            NoiseReductionScheduleEntryStruct.NoiseReductionLevel noise = entry.getLevel();
            levels.add(new ScheduledLevel(
                new Time(entry.getStartTime().getHours(), entry.getStartTime().getMinutes(), 0),
                new Time(entry.getEndTime().getHours(), entry.getEndTime().getMinutes(), 0),
                noise.ordinal(),
                noise == NoiseReductionScheduleEntryStruct.NoiseReductionLevel.OFF ? ScheduledLevel.Level2.NOTHING : ScheduledLevel.Level2.REDUCED));
        }
        day.setEntries(levels);
        return day;
    }

    default NoiseReductionSchedule transform(TimeScheduleDay day) {
        NoiseReductionSchedule schedule = new NoiseReductionSchedule(day.getDay());
        NoiseReductionScheduleEntryStruct.NoiseReductionLevel[] noiseLevels = NoiseReductionScheduleEntryStruct.NoiseReductionLevel.values();
        List<NoiseReductionScheduleEntryStruct> entries = new ArrayList<>();
        for (ScheduledLevel level : day.getEntries()) {
            NoiseReductionScheduleEntryStruct entry = new NoiseReductionScheduleEntryStruct();
            entry.setStartTime(toStructTime(level.getStartTime()));
            entry.setEndTime(toStructTime(level.getEndTime()));
            // NOTHING always gives index 0; any other kind clamps its value into the range 1 to
            // the last index, so with three levels a value of 5 becomes 2 and a REDUCED period
            // with value 0 becomes 1.
            int noise = level.getLevel() == ScheduledLevel.Level2.NOTHING ? 0 : Math.max(1, Math.min(noiseLevels.length - 1, (int) level.getValue()));
            entry.setLevel(noiseLevels[noise]);
            entries.add(entry);
        }
        schedule.setEntries(entries);
        return schedule;
    }

    /**
     * Narrows hours and minutes to short; the Time's seconds are ignored.
     */
    default TimeHMStruct toStructTime(Time time) {
        TimeHMStruct struct = new TimeHMStruct();
        struct.setHours((short) time.getHours());
        struct.setMinutes((short) time.getMinutes());
        return struct;
    }
}
