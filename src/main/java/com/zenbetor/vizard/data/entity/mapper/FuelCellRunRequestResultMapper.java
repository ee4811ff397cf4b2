package com.zenbetor.vizard.data.entity.mapper;

import com.example.RunRequestResultStruct;
import org.mapstruct.Mapper;

/**
 * RunRequestResultStruct is both the device value and the model the app uses: passed on as it is.
 */
@Mapper
public interface FuelCellRunRequestResultMapper {

    default RunRequestResultStruct transform(RunRequestResultStruct value) {
        return value;
    }
}
