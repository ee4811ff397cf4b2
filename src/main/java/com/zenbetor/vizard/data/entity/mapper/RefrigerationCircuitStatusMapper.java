/*
 * Wraps a device state into a new refrigeration circuit status value for the device; only this
 * direction is defined.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.DeviceState;
import com.example.RefrigerationCircuitStatusVdd;
import org.mapstruct.Mapper;

/**
 * The refrigeration circuit's state as the device takes it.
 */
@Mapper
public interface RefrigerationCircuitStatusMapper {

    default RefrigerationCircuitStatusVdd transform(DeviceState state) {
        RefrigerationCircuitStatusVdd vdd = new RefrigerationCircuitStatusVdd();
        vdd.setStatus(state);
        return vdd;
    }
}
