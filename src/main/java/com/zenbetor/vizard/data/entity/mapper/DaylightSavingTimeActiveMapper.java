/*
 * Converts daylight saving settings between DaylightSavingConfig and DaylightSavingTimeSettings,
 * with MapStruct generating both directions.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.DaylightSavingConfig;
import com.example.DaylightSavingTimeSettings;
import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper
public interface DaylightSavingTimeActiveMapper {
    /**
     * The field names differ, so these annotations pair the delay and mode fields with the day and
     * month fields.
     */
    @Mapping(target = "startDay", source = "startDelay")
    @Mapping(target = "startMonth", source = "startMode")
    @Mapping(target = "endDay", source = "endDelay")
    @Mapping(target = "endMonth", source = "endMode")
    DaylightSavingTimeSettings transform(DaylightSavingConfig config);

    /**
     * Applies the four pairs above in reverse, so any change there affects both directions.
     */
    @InheritInverseConfiguration
    DaylightSavingConfig transform(DaylightSavingTimeSettings struct);
}
