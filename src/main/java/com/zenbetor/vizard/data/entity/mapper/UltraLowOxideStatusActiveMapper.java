/*
 * Converts the ultra-low NOx switch between the device's active flag and OnOffState: an active
 * flag reads as ON and any other as OFF.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.OnOffState;
import com.example.UltraLowOxideStatusActiveVdd;
import org.mapstruct.Mapper;

/**
 * The ultra-low NOx switch: UltraLowOxideStatusActiveVdd and OnOffState.
 */
@Mapper
public interface UltraLowOxideStatusActiveMapper {

    default OnOffState transform(UltraLowOxideStatusActiveVdd vdd) {
        return vdd.getActive() ? OnOffState.ON : OnOffState.OFF;
    }

    default UltraLowOxideStatusActiveVdd transform(OnOffState state) {
        UltraLowOxideStatusActiveVdd vdd = new UltraLowOxideStatusActiveVdd();
        // Any state but ON, null included, is written as inactive.
        vdd.setActive(state == OnOffState.ON);
        return vdd;
    }
}
