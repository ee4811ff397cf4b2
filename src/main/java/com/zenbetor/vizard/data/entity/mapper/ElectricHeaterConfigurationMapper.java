/*
 * Converts the electrical heater's configuration in both directions by carrying its params over.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ElectricHeaterParams;
import com.example.ElectricalHeaterConfigurationStruct;
import org.mapstruct.Mapper;

/**
 * The electrical heater's configuration: the device value and ElectricHeaterParams (configured once any use is set).
 */
@Mapper
public interface ElectricHeaterConfigurationMapper {

    default ElectricHeaterParams map(ElectricalHeaterConfigurationStruct struct) {
        ElectricHeaterParams params = new ElectricHeaterParams();
        params.setParams(struct.getParams());
        // An empty params collection counts as not configured, and one with any entries counts as
        // configured.
        params.setConfigured(!struct.getParams().isEmpty());
        return params;
    }

    default ElectricalHeaterConfigurationStruct map(ElectricHeaterParams params) {
        ElectricalHeaterConfigurationStruct struct = new ElectricalHeaterConfigurationStruct();
        // Only the params are written back; the configured flag is derived on each read and not
        // stored.
        struct.setParams(params.getParams());
        return struct;
    }
}
