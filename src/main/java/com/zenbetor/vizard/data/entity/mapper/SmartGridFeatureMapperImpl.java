/*
 * Converts a smart grid mode between the SmartGridMode entity enum and the
 * SmartGridFeatureSelection.Feature2 struct enum, one constant at a time, with no state shared
 * between calls. Both methods return null for null input and throw IllegalArgumentException for a
 * constant they have no case for. The two enums must therefore keep the same three names for a
 * round trip to succeed.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.SmartGridMode;
import com.example.SmartGridFeatureSelection;

/**
 * Translates SmartGridMode to and from SmartGridFeatureSelection.Feature2 by matching constant
 * names.
 */
public class SmartGridFeatureMapperImpl extends SmartGridFeatureMapper {

    /**
     * Example: GRID_LOCK becomes Feature2.GRID_LOCK.
     */
    @Override
    public SmartGridFeatureSelection.Feature2 toStructFeature(SmartGridMode smartGridFeature) {
        if (smartGridFeature == null) {
            return null;
        }

        SmartGridFeatureSelection.Feature2 feature2;

        switch (smartGridFeature) {
            case NO_FUNCTION:
                feature2 = SmartGridFeatureSelection.Feature2.NO_FUNCTION;
                break;
            case GRID_LOCK:
                feature2 = SmartGridFeatureSelection.Feature2.GRID_LOCK;
                break;
            case SMART_GRID_READY:
                feature2 = SmartGridFeatureSelection.Feature2.SMART_GRID_READY;
                break;
            // Throws for any constant added to SmartGridMode without a case here.
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + smartGridFeature);
        }

        return feature2;
    }

    @Override
    public SmartGridMode toEntityFeature(SmartGridFeatureSelection.Feature2 feature2) {
        if (feature2 == null) {
            return null;
        }

        SmartGridMode smartGridFeature;

        switch (feature2) {
            case NO_FUNCTION:
                smartGridFeature = SmartGridMode.NO_FUNCTION;
                break;
            case GRID_LOCK:
                smartGridFeature = SmartGridMode.GRID_LOCK;
                break;
            case SMART_GRID_READY:
                smartGridFeature = SmartGridMode.SMART_GRID_READY;
                break;
            // Mirror of the default in toStructFeature: a Feature2 constant with no case here
            // throws instead of mapping to a fallback mode.
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + feature2);
        }

        return smartGridFeature;
    }
}
