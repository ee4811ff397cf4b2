/*
 * Converts the heater's smart grid lock between the device's enabled flag and DeviceOffCommand's
 * ToggleState: enabled is ON and disabled is OFF.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.DeviceOffCommand;
import com.example.EnableElectricalHeaterSmartGridLockVdd;
import com.example.ToggleState;
import org.mapstruct.Mapper;

/**
 * The electrical heater's smart grid lock: its device value and DeviceOffCommand.
 */
@Mapper
public interface EnableElectricalHeaterSmartGridLockMapper {

    default DeviceOffCommand map(EnableElectricalHeaterSmartGridLockVdd vdd) {
        DeviceOffCommand command = new DeviceOffCommand();
        command.setOffOnStatus(vdd.getEnabled() ? ToggleState.ON : ToggleState.OFF);
        return command;
    }

    default EnableElectricalHeaterSmartGridLockVdd map(DeviceOffCommand command) {
        EnableElectricalHeaterSmartGridLockVdd vdd = new EnableElectricalHeaterSmartGridLockVdd();
        // Any status other than ON, including null, is written as disabled.
        vdd.setEnabled(command.getOffOnStatus() == ToggleState.ON);
        return vdd;
    }
}
