package com.zenbetor.vizard.data.entity.mapper;

import com.example.FuelCellProcessNumberVdd;
import com.example.ProcessStep;
import org.mapstruct.Mapper;

/**
 * The fuel cell start-up step: FuelCellProcessNumberVdd and ProcessStep.
 */
@Mapper
public interface FuelCellProcessNumberMapper {

    default ProcessStep transform(FuelCellProcessNumberVdd vdd) {
        return vdd.getStep();
    }
}
