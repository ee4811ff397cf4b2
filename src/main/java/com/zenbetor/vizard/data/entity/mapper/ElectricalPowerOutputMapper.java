package com.zenbetor.vizard.data.entity.mapper;

import com.example.ElectricalPowerOutputVdd;
import com.example.Progress;
import org.mapstruct.Mapper;

/**
 * The fuel cell's electrical power output as Progress.
 */
@Mapper
public interface ElectricalPowerOutputMapper {

    default Progress transform(ElectricalPowerOutputVdd vdd) {
        return new Progress(vdd.getPower());
    }
}
