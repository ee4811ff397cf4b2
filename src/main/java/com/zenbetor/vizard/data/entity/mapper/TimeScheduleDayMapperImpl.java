/*
 * toEntityList and toStructList walk a list and convert each entry through toEntity or toStruct.
 * Those convert the start and end times and translate the level between
 * ScheduleEntryStruct.CentralHeatingTemperatureLevel and ScheduledLevel.Level2 by identical
 * constant name. The numeric value is copied unchanged in both directions. Null input at any level
 * gives null, and an unmatched level constant throws IllegalArgumentException out of the whole
 * list conversion.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.Time;
import com.example.ScheduledLevel;
import com.zenbetor.vicommunication.structures.ScheduleEntryStruct;
import com.zenbetor.vicommunication.structures.TimeHMStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts schedule entries between ScheduleEntryStruct lists and ScheduledLevel lists, keeping their
 * order and length.
 */
public class TimeScheduleDayMapperImpl extends TimeScheduleDayMapper {

    @Override
    public List<ScheduledLevel> toEntityList(List<ScheduleEntryStruct> list) {
        if (list == null) {
            return null;
        }

        // Pre-sized to the input length. A null entry converts to null and keeps its slot, so [a,
        // null, b] becomes [A, null, B] and indexes still line up.
        List<ScheduledLevel> list1 = new ArrayList<>(list.size());
        for (ScheduleEntryStruct scheduleEntryStruct : list) {
            list1.add(toEntity(scheduleEntryStruct));
        }

        return list1;
    }

    @Override
    public List<ScheduleEntryStruct> toStructList(List<ScheduledLevel> list) {
        if (list == null) {
            return null;
        }

        List<ScheduleEntryStruct> list1 = new ArrayList<>(list.size());
        for (ScheduledLevel timeSlot : list) {
            list1.add(toStruct(timeSlot));
        }

        return list1;
    }

    /**
     * Six cases with the same names on both sides, e.g. REDUCED becomes Level2.REDUCED; a constant
     * without a case throws.
     */
    public ScheduledLevel.Level2 toEntityLevel(ScheduleEntryStruct.CentralHeatingTemperatureLevel level) {
        if (level == null) {
            return null;
        }

        ScheduledLevel.Level2 level2;

        switch (level) {
            case NOTHING:
                level2 = ScheduledLevel.Level2.NOTHING;
                break;
            case FROST_PROTECTION:
                level2 = ScheduledLevel.Level2.FROST_PROTECTION;
                break;
            case REDUCED:
                level2 = ScheduledLevel.Level2.REDUCED;
                break;
            case NORMAL:
                level2 = ScheduledLevel.Level2.NORMAL;
                break;
            case COMFORT:
                level2 = ScheduledLevel.Level2.COMFORT;
                break;
            case VARIABLE_VALUE:
                level2 = ScheduledLevel.Level2.VARIABLE_VALUE;
                break;
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + level);
        }

        return level2;
    }

    public ScheduledLevel toEntity(ScheduleEntryStruct scheduleEntryStruct) {
        if (scheduleEntryStruct == null) {
            return null;
        }

        ScheduledLevel timeSlot = new ScheduledLevel();

        timeSlot.setStartTime(toEntityTime(scheduleEntryStruct.getStartTime()));
        timeSlot.setEndTime(toEntityTime(scheduleEntryStruct.getEndTime()));
        // The value is copied as is, whatever the level; nothing here ties it to VARIABLE_VALUE or
        // any other level.
        timeSlot.setValue(scheduleEntryStruct.getValue());
        timeSlot.setLevel(toEntityLevel(scheduleEntryStruct.getLevel()));

        return timeSlot;
    }

    public ScheduleEntryStruct toStruct(ScheduledLevel timeSlot) {
        if (timeSlot == null) {
            return null;
        }

        ScheduleEntryStruct scheduleEntryStruct = new ScheduleEntryStruct();

        // Times go through toStructTime, which keeps hours and minutes only, so seconds do not
        // survive the struct direction.
        scheduleEntryStruct.setStartTime(toStructTime(timeSlot.getStartTime()));
        scheduleEntryStruct.setEndTime(toStructTime(timeSlot.getEndTime()));
        scheduleEntryStruct.setValue(timeSlot.getValue());
        scheduleEntryStruct.setLevel(toStructLevel(timeSlot.getLevel()));

        return scheduleEntryStruct;
    }

    /**
     * Inverse of toEntityLevel over the same six names, so a level survives a round trip.
     */
    public ScheduleEntryStruct.CentralHeatingTemperatureLevel toStructLevel(ScheduledLevel.Level2 level) {
        if (level == null) {
            return null;
        }

        ScheduleEntryStruct.CentralHeatingTemperatureLevel centralHeatingTemperatureLevel;

        switch (level) {
            case NOTHING:
                centralHeatingTemperatureLevel = ScheduleEntryStruct.CentralHeatingTemperatureLevel.NOTHING;
                break;
            case FROST_PROTECTION:
                centralHeatingTemperatureLevel = ScheduleEntryStruct.CentralHeatingTemperatureLevel.FROST_PROTECTION;
                break;
            case REDUCED:
                centralHeatingTemperatureLevel = ScheduleEntryStruct.CentralHeatingTemperatureLevel.REDUCED;
                break;
            case NORMAL:
                centralHeatingTemperatureLevel = ScheduleEntryStruct.CentralHeatingTemperatureLevel.NORMAL;
                break;
            case COMFORT:
                centralHeatingTemperatureLevel = ScheduleEntryStruct.CentralHeatingTemperatureLevel.COMFORT;
                break;
            case VARIABLE_VALUE:
                centralHeatingTemperatureLevel = ScheduleEntryStruct.CentralHeatingTemperatureLevel.VARIABLE_VALUE;
                break;
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + level);
        }

        return centralHeatingTemperatureLevel;
    }

    /**
     * Builds an hours-and-minutes struct from a Time, dropping the seconds, so 06:30:45 becomes
     * 6:30. Both parts are narrowed to short.
     */
    public TimeHMStruct toStructTime(Time deviceDateTime) {
        if (deviceDateTime == null) {
            return null;
        }

        TimeHMStruct timeHMStruct = new TimeHMStruct();

        timeHMStruct.setHours((short) deviceDateTime.getHours());
        timeHMStruct.setMinutes((short) deviceDateTime.getMinutes());

        return timeHMStruct;
    }
}
