package com.zenbetor.vizard.data.entity.mapper;

import com.example.DateSetting;
import com.example.DateStruct;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/** The device holds the year as one byte, counted from 2000. */
@Mapper
public interface DateMapper {
    @Mapping(target = "year", expression = "java((short) (date.getYear() - 2000))")
    DateStruct transform(DateSetting date);

    @Mapping(target = "year", expression = "java(struct.getYear() + 2000)")
    DateSetting transform(DateStruct struct);
}
