/*
 * Converts the heater's smart grid increase setting between the device struct, which wraps an
 * OffOnStruct, and MeterConfig's ToggleState. The two status enums are matched by constant name.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ElectricalHeaterSmartGridIncreaseMaxDemand;
import com.example.MeterConfig;
import com.example.ToggleState;
import com.zenbetor.vicommunication.structures.OffOnStruct;
import org.mapstruct.Mapper;

/**
 * Whether a smart grid demand increase also raises the electrical heater: the device value and MeterConfig.
 */
@Mapper
public interface EnableElectricalHeaterSmartGridIncreaseMaxDemandMapper {

    default MeterConfig map(ElectricalHeaterSmartGridIncreaseMaxDemand struct) {
        MeterConfig config = new MeterConfig();
        // valueOf throws IllegalArgumentException if ToggleState has no constant with the status's
        // name.
        config.setOffOnStatus(ToggleState.valueOf(struct.getOffOnStatus().getStatus().name()));
        return config;
    }

    default ElectricalHeaterSmartGridIncreaseMaxDemand map(MeterConfig config) {
        ElectricalHeaterSmartGridIncreaseMaxDemand struct = new ElectricalHeaterSmartGridIncreaseMaxDemand();
        // A new OffOnStruct is built on every write, and only its status is set.
        OffOnStruct status = new OffOnStruct();
        status.setStatus(OffOnStruct.Status.valueOf(config.getOffOnStatus().name()));
        struct.setOffOnStatus(status);
        return struct;
    }
}
