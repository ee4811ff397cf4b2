package com.zenbetor.vizard.data.entity.mapper;

import com.example.CompletionState;
import com.example.FuelCellCompletionNotificationVdd;
import org.mapstruct.Mapper;

/**
 * The fuel cell commissioning's completion, as the device takes it.
 */
@Mapper
public interface FuelCellCompletionNotificationMapper {

    default FuelCellCompletionNotificationVdd transform(CompletionState state) {
        FuelCellCompletionNotificationVdd vdd = new FuelCellCompletionNotificationVdd();
        vdd.setState(state);
        return vdd;
    }
}
