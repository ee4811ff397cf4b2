package com.zenbetor.vizard.data.entity.mapper;

import com.example.DeviceStatus;
import com.example.FillingVentingState;
import org.mapstruct.Mapper;

/**
 * The boiler's filling and venting function: FillingVentingState and DeviceStatus (switched on while not in standby; available).
 */
@Mapper
public interface FillingVentingHMUMapper {

    default DeviceStatus transform(FillingVentingState state) {
        DeviceStatus status = new DeviceStatus();
        status.setEnabled(state.getActive() != FillingVentingState.FillingVentingStatus.STANDBY);
        status.setAvailable(state.getAvailable());
        return status;
    }

    default FillingVentingState transform(DeviceStatus status) {
        FillingVentingState state = new FillingVentingState();
        state.setAvailable(status.isAvailable());
        state.setAllowed(status.isAvailable());
        state.setActive(status.getEnabled() ? FillingVentingState.FillingVentingStatus.FILLING_VENTING : FillingVentingState.FillingVentingStatus.STANDBY);
        return state;
    }
}
