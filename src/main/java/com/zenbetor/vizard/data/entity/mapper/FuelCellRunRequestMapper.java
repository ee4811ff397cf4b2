package com.zenbetor.vizard.data.entity.mapper;

import com.example.FuelCellRunRequestVdd;
import com.example.StartRequest;
import org.mapstruct.Mapper;

/**
 * A run the fuel cell is asked to start, as the device takes it.
 */
@Mapper
public interface FuelCellRunRequestMapper {

    default FuelCellRunRequestVdd transform(StartRequest request) {
        FuelCellRunRequestVdd vdd = new FuelCellRunRequestVdd();
        vdd.setRequest(request);
        return vdd;
    }
}
