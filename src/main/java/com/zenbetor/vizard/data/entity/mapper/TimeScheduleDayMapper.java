/*
 * Converts one day of the hot water, circulation or heating circuit program between its device
 * value and TimeScheduleDay. Reading tags the day with its program type and, for a heating
 * circuit, splits the combined index into day and circuit. Writing picks the device value type by
 * the program type. The switching periods themselves go through the abstract list methods in both
 * directions.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.BaseStruct;
import com.example.DomesticHotWaterCirculationTimeScheduleDayVdd;
import com.example.DomesticHotWaterTimeScheduleDayVdd;
import com.example.MixerXCircuitTimeScheduleDayVdd;
import com.example.ScheduledLevel;
import com.example.Time;
import com.example.TimeScheduleDay;
import com.zenbetor.vicommunication.structures.ScheduleEntryStruct;
import com.zenbetor.vicommunication.structures.TimeHMStruct;

import java.util.List;

/**
 * One day of a time program (hot water, circulation or a mixer circuit's heating): the day's
 * device value and TimeScheduleDay; the implementation maps the switching periods.
 */
public abstract class TimeScheduleDayMapper {
    public abstract List<ScheduledLevel> toEntityList(List<ScheduleEntryStruct> list);

    public abstract List<ScheduleEntryStruct> toStructList(List<ScheduledLevel> list);

    public Time toEntityTime(TimeHMStruct time) {
        // A missing time gives null, and seconds are set to zero.
        return time == null ? null : new Time(time.getHours(), time.getMinutes(), 0);
    }

    public TimeScheduleDay transform(DomesticHotWaterTimeScheduleDayVdd vdd) {
        // Hot water and circulation days carry no circuit, so their circuit index is 0.
        return toDay(TimeScheduleDay.ScheduleType.DHW, vdd.getIndex(), 0, vdd.getEntries());
    }

    public TimeScheduleDay transform(DomesticHotWaterCirculationTimeScheduleDayVdd vdd) {
        return toDay(TimeScheduleDay.ScheduleType.CIRCULATION, vdd.getIndex(), 0, vdd.getEntries());
    }

    public TimeScheduleDay transform(MixerXCircuitTimeScheduleDayVdd vdd) {
        // The combined index counts seven days per circuit: index 16 gives day 2 of circuit 2.
        return toDay(TimeScheduleDay.ScheduleType.HEATING_CIRCUIT, vdd.getIndex() % 7, vdd.getIndex() / 7, vdd.getEntries());
    }

    /**
     * The device value of the day's program: hot water, circulation, or the heating program of
     * the day's heating circuit.
     */
    public BaseStruct transform(TimeScheduleDay day) {
        // The periods are converted before the type is checked, so an unknown type fails only
        // after that work is done.
        List<ScheduleEntryStruct> entries = toStructList(day.getEntries());
        switch (day.getScheduleType()) {
            case DHW: {
                DomesticHotWaterTimeScheduleDayVdd vdd = new DomesticHotWaterTimeScheduleDayVdd(day.getDay());
                vdd.setEntries(entries);
                return vdd;
            }
            case CIRCULATION: {
                DomesticHotWaterCirculationTimeScheduleDayVdd vdd = new DomesticHotWaterCirculationTimeScheduleDayVdd(day.getDay());
                vdd.setEntries(entries);
                return vdd;
            }
            case HEATING_CIRCUIT: {
                // The heating circuit's value takes the circuit index and the day as separate
                // arguments.
                MixerXCircuitTimeScheduleDayVdd vdd = new MixerXCircuitTimeScheduleDayVdd(day.getHeatingCircuitIndex(), day.getDay());
                vdd.setEntries(entries);
                return vdd;
            }
            default:
                // Any other program type, such as noise reduction, is rejected here.
                throw new IllegalArgumentException("not a switching time program: " + day.getScheduleType());
        }
    }

    private TimeScheduleDay toDay(TimeScheduleDay.ScheduleType type, int day, int circuit, List<ScheduleEntryStruct> entries) {
        TimeScheduleDay scheduleDay = new TimeScheduleDay(type, day);
        scheduleDay.setHeatingCircuitIndex(circuit);
        scheduleDay.setEntries(toEntityList(entries));
        return scheduleDay;
    }
}
