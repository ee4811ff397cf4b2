package com.zenbetor.vizard.data.entity.mapper;

import com.example.DateSetting;
import com.example.DateStruct;
import org.mapstruct.Mapper;

@Mapper
public interface DateMapper {
    DateStruct transform(DateSetting date);

    DateSetting transform(DateStruct struct);
}
