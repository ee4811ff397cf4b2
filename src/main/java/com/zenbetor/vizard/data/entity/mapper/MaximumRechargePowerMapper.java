/*
 * Converts between MaximumRechargePowerVdd and ReserveCapacity in both directions; MapStruct
 * generates both methods, matching properties by name.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.MaximumRechargePowerVdd;
import com.example.ReserveCapacity;
import org.mapstruct.Mapper;

/**
 * The battery's maximum recharge power.
 */
@Mapper
public interface MaximumRechargePowerMapper {
    ReserveCapacity transform(MaximumRechargePowerVdd vdd);

    MaximumRechargePowerVdd transform(ReserveCapacity capacity);
}
