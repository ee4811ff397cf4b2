/*
 * Reads the activated telemetry features into SystemCapabilities; only this direction is defined.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ActivatedFeaturesTelemetryControlUnitTypes;
import com.example.SystemCapabilities;

/** The implementation is {@link SupportedFeaturesTelemetryControlUnitMapperImpl}. */
public interface SupportedFeaturesTelemetryControlUnitMapper {
    SystemCapabilities toEntity(ActivatedFeaturesTelemetryControlUnitTypes types);

    /**
     * Delegates to toEntity, so both names give the same result.
     */
    default SystemCapabilities transform(ActivatedFeaturesTelemetryControlUnitTypes types) {
        return toEntity(types);
    }
}
