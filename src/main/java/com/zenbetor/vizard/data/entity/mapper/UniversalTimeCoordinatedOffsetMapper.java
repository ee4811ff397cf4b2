/*
 * Two default methods, one for each direction, each create a new target object and copy only its
 * single offset value across, turning one enum into the other through its constant name.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.TimeZoneSettings;
import com.example.UtcOffsetStruct;
import org.mapstruct.Mapper;

/**
 * The time zone: UtcOffsetStruct and TimeZoneSettings (offsets of the same name).
 */
@Mapper
public interface UniversalTimeCoordinatedOffsetMapper {

    default TimeZoneSettings transform(UtcOffsetStruct struct) {
        TimeZoneSettings settings = new TimeZoneSettings();
        // Enum.valueOf throws IllegalArgumentException when the target enum has no constant with
        // this name, and a null offset fails with NullPointerException at name().
        settings.setTimeZone(TimeZoneSettings.TimeZoneOffset.valueOf(struct.getOffset().name()));
        return settings;
    }

    default UtcOffsetStruct transform(TimeZoneSettings settings) {
        UtcOffsetStruct struct = new UtcOffsetStruct();
        struct.setOffset(UtcOffsetStruct.UtcOffset.valueOf(settings.getTimeZone().name()));
        return struct;
    }
}
