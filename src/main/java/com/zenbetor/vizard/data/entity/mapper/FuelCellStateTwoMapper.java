package com.zenbetor.vizard.data.entity.mapper;

import com.example.FuelCellStateTwoVdd;
import org.mapstruct.Mapper;

/**
 * FuelCellStateTwoVdd is both the device value and the model the app uses: passed on as it is.
 */
@Mapper
public interface FuelCellStateTwoMapper {

    default FuelCellStateTwoVdd transform(FuelCellStateTwoVdd value) {
        return value;
    }
}
