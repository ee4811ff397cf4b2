/*
 * Converts a mixer circuit's three room setpoints between the settings object and the schedule
 * object, and keeps the index as the identifier in both directions.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ExtendedSchedule;
import com.example.RoomTemperatureSettings;
import org.mapstruct.Mapper;

/**
 * A mixer circuit's room temperature setpoints: RoomTemperatureSettings and ExtendedSchedule (reduced, normal, comfort), in whole degrees.
 */
@Mapper
public interface MixerXCircuitRoomTemperatureSetPointMapper {

    default ExtendedSchedule transform(RoomTemperatureSettings settings) {
        ExtendedSchedule schedule = new ExtendedSchedule(settings.getIndex());
        // Math.round rounds halves up, so 20.5 becomes 21 and 20.4 becomes 20; the cast then
        // leaves whole degrees.
        schedule.setReducedTemperature((int) Math.round(settings.getReducedTemperature()));
        schedule.setNormalTemperature((int) Math.round(settings.getNormalTemperature()));
        schedule.setComfortTemperature((int) Math.round(settings.getComfortTemperature()));
        return schedule;
    }

    default RoomTemperatureSettings transform(ExtendedSchedule schedule) {
        RoomTemperatureSettings settings = new RoomTemperatureSettings(schedule.getIdentifier());
        // Whole degrees are copied back as they are, so a fraction lost on the way out does not
        // come back.
        settings.setReducedTemperature(schedule.getReducedTemperature());
        settings.setNormalTemperature(schedule.getNormalTemperature());
        settings.setComfortTemperature(schedule.getComfortTemperature());
        return settings;
    }
}
