/*
 * Converts a mixer circuit's flow temperature limits between MixerFlowTemperatureLimits and
 * MinMaxLimit, carrying the circuit index through each constructor.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.MinMaxLimit;
import com.example.MixerFlowTemperatureLimits;
import org.mapstruct.Mapper;

/**
 * A mixer circuit's flow temperature limits: MixerFlowTemperatureLimits and MinMaxLimit (ZoneSettings), in whole degrees.
 */
@Mapper
public interface MixerXCircuitFlowTemperatureMinimumMaximumLimitMapper {

    default MinMaxLimit transform(MixerFlowTemperatureLimits limits) {
        MinMaxLimit limit = new MinMaxLimit(limits.getIndex());
        // Math.round rounds half up, so 45.5 becomes 46 and 45.4 becomes 45; writing back passes
        // the whole number, so any fraction is lost.
        limit.setMin((int) Math.round(limits.getMinimumLimit()));
        limit.setMax((int) Math.round(limits.getMaximumLimit()));
        return limit;
    }

    default MixerFlowTemperatureLimits transform(MinMaxLimit limit) {
        MixerFlowTemperatureLimits limits = new MixerFlowTemperatureLimits(limit.getIndex());
        limits.setMinimumLimit(limit.getMin());
        limits.setMaximumLimit(limit.getMax());
        return limits;
    }
}
