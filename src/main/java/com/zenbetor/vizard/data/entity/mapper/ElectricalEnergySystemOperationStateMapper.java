/*
 * Reads the energy system's operating state into an OperatingStateHolder; MapStruct generates the
 * body.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ElectricalEnergySystemOperationStateVdd;
import com.example.OperatingStateHolder;
import org.mapstruct.Mapper;

/**
 * The energy system's operating state.
 */
@Mapper
public interface ElectricalEnergySystemOperationStateMapper {
    OperatingStateHolder transform(ElectricalEnergySystemOperationStateVdd vdd);
}
