package com.zenbetor.vizard.data.entity.mapper;

import com.example.ActivatedFeaturesTypes;
import com.example.FeatureSet;

/**
 * Turns activated feature types into a FeatureSet entity.
 */
public interface SupportedFeaturesMapper {
    FeatureSet toEntity(ActivatedFeaturesTypes activatedFeaturesTypes);
}
