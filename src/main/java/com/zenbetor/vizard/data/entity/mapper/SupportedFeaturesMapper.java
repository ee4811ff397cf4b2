package com.zenbetor.vizard.data.entity.mapper;

import com.example.ActivatedFeaturesTypes;
import com.example.HeatingFeatureSettings;

/**
 * Turns activated feature types into a HeatingFeatureSettings entity.
 */
public interface SupportedFeaturesMapper {
    HeatingFeatureSettings toEntity(ActivatedFeaturesTypes activatedFeaturesTypes);
}
