package com.zenbetor.vizard.data.entity.mapper;

import com.example.SmartGridFeatureSelection;
import com.example.SmartGridMode;

/**
 * The smart grid function: SmartGridFeatureSelection (device value) and SmartGridMode; the
 * implementation maps the functions of the same name.
 */
public abstract class SmartGridFeatureMapper {
    public abstract SmartGridFeatureSelection.Feature2 toStructFeature(SmartGridMode smartGridFeature);

    public abstract SmartGridMode toEntityFeature(SmartGridFeatureSelection.Feature2 feature2);

    public SmartGridMode transform(SmartGridFeatureSelection selection) {
        return toEntityFeature(selection.getFeature());
    }

    public SmartGridFeatureSelection transform(SmartGridMode mode) {
        SmartGridFeatureSelection selection = new SmartGridFeatureSelection();
        selection.setFeature(toStructFeature(mode));
        return selection;
    }
}
