/*
 * Converts the device-side activated feature settings to the heating feature entity and back.
 * toEntity and toDto are the two directions.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ActivatedFeatureSettings;
import com.example.HeatingFeatureSettings;

/**
 * The activated features: ActivatedFeatureSettings (device value) and HeatingFeatureSettings.
 */
public interface ActivatedFeaturesMapper {
    HeatingFeatureSettings toEntity(ActivatedFeatureSettings activatedFeaturesDto);

    ActivatedFeatureSettings toDto(HeatingFeatureSettings activatedFeaturesEntity);
}
