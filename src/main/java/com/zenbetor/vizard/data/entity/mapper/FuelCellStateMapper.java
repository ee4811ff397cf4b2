package com.zenbetor.vizard.data.entity.mapper;

import com.example.FuelCellStateStruct;
import org.mapstruct.Mapper;

/**
 * FuelCellStateStruct is both the device value and the model the app uses: passed on as it is.
 */
@Mapper
public interface FuelCellStateMapper {

    default FuelCellStateStruct transform(FuelCellStateStruct value) {
        return value;
    }
}
