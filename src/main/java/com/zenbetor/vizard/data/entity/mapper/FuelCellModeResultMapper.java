package com.zenbetor.vizard.data.entity.mapper;

import com.example.FuelCellModeResultVdd;
import com.example.FuelCellStatus;
import org.mapstruct.Mapper;

/**
 * The faults of the fuel cell's last mode change as FuelCellStatus.
 */
@Mapper
public interface FuelCellModeResultMapper {

    default FuelCellStatus transform(FuelCellModeResultVdd vdd) {
        FuelCellStatus status = new FuelCellStatus();
        status.setErrors(vdd.getErrors());
        return status;
    }
}
