package com.zenbetor.vizard.data.entity.mapper;

import com.example.ActivatedFeaturesTelemetryControlUnitSrcDto;
import com.example.SystemCapabilities;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/**
 * MapStruct generates the implementation at build time. Properties with the same name are copied
 * without being listed.
 */
@Mapper
public interface ActivatedFeaturesTelemetryControlUnitSrcMapper {
    /**
     * The DTO keeps the features under the name featureList.
     */
    @Mapping(target = "featureList", source = "features")
    ActivatedFeaturesTelemetryControlUnitSrcDto transform(SystemCapabilities systemCapabilities);

    /**
     * Mirrors the rename above. Without it, features would stay unset because the names differ.
     */
    @Mapping(target = "features", source = "featureList")
    SystemCapabilities transform(ActivatedFeaturesTelemetryControlUnitSrcDto dto);
}
