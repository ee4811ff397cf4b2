/*
 * Converts system capabilities to their telemetry control unit DTO and back.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ActivatedFeaturesTelemetryControlUnitDto;
import com.example.SystemCapabilities;

/** The implementation is {@link ActivatedFeaturesTelemetryControlUnitMapperImpl}. */
public interface ActivatedFeaturesTelemetryControlUnitMapper {
    ActivatedFeaturesTelemetryControlUnitDto toDto(SystemCapabilities systemCapabilities);

    SystemCapabilities toEntity(ActivatedFeaturesTelemetryControlUnitDto dto);

    /**
     * Each overloaded transform only delegates to toDto or toEntity, chosen by argument type. A
     * call like transform(null) does not compile, because both overloads would match.
     */
    default ActivatedFeaturesTelemetryControlUnitDto transform(SystemCapabilities systemCapabilities) {
        return toDto(systemCapabilities);
    }

    default SystemCapabilities transform(ActivatedFeaturesTelemetryControlUnitDto dto) {
        return toEntity(dto);
    }
}
