package com.zenbetor.vizard.data.entity.mapper;

import com.example.FuelCellStatus;
import org.mapstruct.Mapper;

/**
 * FuelCellStatus is both the device value and the model the app uses: passed on as it is.
 */
@Mapper
public interface FuelCellConditionMapper {

    default FuelCellStatus transform(FuelCellStatus value) {
        return value;
    }
}
