/*
 * Maps the scald protection flag to the prompt preferences and back.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.PromptPreferences;
import com.example.ScaldProtectionVdd;
import org.mapstruct.Mapper;

/**
 * The scald protection switch: ScaldProtectionVdd and PromptPreferences (showPrompt is the switch).
 */
@Mapper
public interface ScaldProtectionMapper {

    default PromptPreferences map(ScaldProtectionVdd vdd) {
        PromptPreferences preferences = new PromptPreferences();
        preferences.setShowPrompt(vdd.getActive());
        // The cached copy starts equal to the shown value, so the two agree right after reading
        // from the device.
        preferences.setCachedShowPrompt(vdd.getActive());
        return preferences;
    }

    default ScaldProtectionVdd map(PromptPreferences preferences) {
        ScaldProtectionVdd vdd = new ScaldProtectionVdd();
        // Only showPrompt is written back; the cached value is not read here.
        vdd.setActive(preferences.getShowPrompt());
        return vdd;
    }
}
