package com.zenbetor.vizard.data.entity.mapper;

import com.example.FuelCellTargetOperationModeVdd;
import com.example.Options;
import org.mapstruct.Mapper;

/**
 * The fuel cell's target operation mode: its device value and Options (modes of the same name).
 */
@Mapper
public interface FuelCellTargetOperationModeMapper {

    default Options transform(FuelCellTargetOperationModeVdd vdd) {
        return Options.valueOf(vdd.getTargetOperationMode().name());
    }

    default FuelCellTargetOperationModeVdd transform(Options mode) {
        FuelCellTargetOperationModeVdd vdd = new FuelCellTargetOperationModeVdd();
        vdd.setTargetOperationMode(FuelCellTargetOperationModeVdd.Type.valueOf(mode.name()));
        return vdd;
    }
}
