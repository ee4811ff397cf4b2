package com.zenbetor.vizard.data.entity.mapper;

import com.example.HydraulicConfiguration2;
import com.example.HydraulicSystemConfig;

/**
 * Two-way conversion between the HydraulicConfiguration2 model and the HydraulicSystemConfig
 * entity.
 */
public interface HydraulicConfigurationMapper {

    HydraulicSystemConfig toEntity(HydraulicConfiguration2 configurationStrings);

    HydraulicConfiguration2 toModel(HydraulicSystemConfig hydraulicSystemConfig);

}
