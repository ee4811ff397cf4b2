package com.zenbetor.vizard.data.entity.mapper;

import com.example.DeviceStatus;
import com.example.FillingVentingState;
import com.example.VentingProgress;
import org.mapstruct.Mapper;

/**
 * The boiler's filling and venting function: FillingVentingState and DeviceStatus (switched on while not in standby; available; the process it runs).
 */
@Mapper
public interface FillingVentingHMUMapper {

    default DeviceStatus transform(FillingVentingState state) {
        DeviceStatus status = new DeviceStatus();
        status.setEnabled(state.getActive() != VentingProgress.VentingPhase.STANDBY);
        status.setAvailable(state.getAvailable());
        VentingProgress.VentingPhase current = state.getCurrentStatus();
        status.setState(current == VentingProgress.VentingPhase.FILLING ? DeviceStatus.State.FILLING
                : current == VentingProgress.VentingPhase.VENTING ? DeviceStatus.State.VENTING : DeviceStatus.State.STANDBY);
        return status;
    }

    default FillingVentingState transform(DeviceStatus status) {
        FillingVentingState state = new FillingVentingState();
        state.setAvailable(status.isAvailable());
        state.setAllowed(status.isAvailable());
        // The process the screens start (filling or venting), or standby to stop it.
        state.setActive(VentingProgress.VentingPhase.valueOf(status.getState().name()));
        return state;
    }
}
