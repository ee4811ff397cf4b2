package com.zenbetor.vizard.data.entity.mapper;

import com.example.FuelCellGasTypeSetting;
import org.mapstruct.Mapper;

/**
 * FuelCellGasTypeSetting is both the device value and the model the app uses: passed on as it is.
 */
@Mapper
public interface FuelCellGasTypeSettingMapper {

    default FuelCellGasTypeSetting transform(FuelCellGasTypeSetting value) {
        return value;
    }
}
