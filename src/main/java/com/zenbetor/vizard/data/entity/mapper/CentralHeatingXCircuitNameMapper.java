/*
 * Builds the device value for a heating circuit's name in the write direction only.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.CentralHeatingCircuitName;
import com.example.CentralHeatingXCircuitNameVdd;
import org.mapstruct.Mapper;

/**
 * A heating circuit's name: CentralHeatingCircuitName and its device value.
 */
@Mapper
public interface CentralHeatingXCircuitNameMapper {

    default CentralHeatingXCircuitNameVdd transform(CentralHeatingCircuitName name) {
        // The index passed to the constructor selects which circuit the value addresses. It must
        // come from the same CentralHeatingCircuitName as the name.
        CentralHeatingXCircuitNameVdd vdd = new CentralHeatingXCircuitNameVdd(name.getIndex());
        vdd.setHeatingCircuitName(name.getCentralHeatingXCircuitName());
        return vdd;
    }
}
