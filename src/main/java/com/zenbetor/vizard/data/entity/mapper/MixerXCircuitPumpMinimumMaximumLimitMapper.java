/*
 * Converts a mixer circuit's pump speed limits between the device value and IndexedConfig, keeping
 * the circuit index.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.IndexedConfig;
import com.example.MixerXCircuitPumpMinimumMaximumLimitVdd;
import org.mapstruct.Mapper;

/**
 * A mixer circuit's pump speed limits: the device value and IndexedConfig (PumpSpeed).
 */
@Mapper
public interface MixerXCircuitPumpMinimumMaximumLimitMapper {

    default IndexedConfig transform(MixerXCircuitPumpMinimumMaximumLimitVdd vdd) {
        IndexedConfig config = new IndexedConfig(vdd.getIndex());
        // The speeds are set on the object that getConfig returns, so it must be non-null right
        // after the IndexedConfig constructor runs.
        config.getConfig().setMinSpeed(vdd.getMinimum());
        config.getConfig().setMaxSpeed(vdd.getMaximum());
        return config;
    }

    default MixerXCircuitPumpMinimumMaximumLimitVdd transform(IndexedConfig config) {
        MixerXCircuitPumpMinimumMaximumLimitVdd vdd = new MixerXCircuitPumpMinimumMaximumLimitVdd(config.getIndex());
        // Both speeds are narrowed to short on the way back, so they must fit in -32768 to 32767.
        vdd.setMinimum((short) config.getConfig().getMinSpeed());
        vdd.setMaximum((short) config.getConfig().getMaxSpeed());
        return vdd;
    }
}
