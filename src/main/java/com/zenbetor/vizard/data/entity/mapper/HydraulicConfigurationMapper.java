package com.zenbetor.vizard.data.entity.mapper;

import com.example.HydraulicSystemConfig2;
import com.example.HydraulicSystemConfig;
import org.mapstruct.Mapper;

/**
 * Two-way conversion between the HydraulicSystemConfig2 model and the HydraulicSystemConfig
 * entity.
 */
@Mapper
public interface HydraulicConfigurationMapper {

    HydraulicSystemConfig toEntity(HydraulicSystemConfig2 configurationStrings);

    HydraulicSystemConfig2 toModel(HydraulicSystemConfig hydraulicSystemConfig);

}
