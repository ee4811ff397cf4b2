/*
 * MapStruct generates both conversions between the display settings and the regional
 * units-and-formats struct, matching properties by name.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.DisplaySettings;
import com.example.RegionalUnitsAndFormatsStruct;
import org.mapstruct.Mapper;

@Mapper
public interface UnitsAndFormatsMapper {
    RegionalUnitsAndFormatsStruct transform(DisplaySettings unitsAndFormats);

    DisplaySettings transform(RegionalUnitsAndFormatsStruct struct);
}
