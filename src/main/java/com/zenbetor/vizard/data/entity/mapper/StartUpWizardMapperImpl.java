/*
 * Wraps a Boolean started flag in a new StartUpWizardSetting.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.StartUpWizardSetting;

public class StartUpWizardMapperImpl implements StartUpWizardMapper {

    @Override
    public StartUpWizardSetting toEntity(Boolean started) {
        // Null yields null, not a setting with started set to false.
        if (started == null) {
            return null;
        }

        StartUpWizardSetting startUpWizardSetting = new StartUpWizardSetting();

        startUpWizardSetting.setStarted(started);

        return startUpWizardSetting;
    }
}
