/*
 * Declares turning a Boolean started flag into a StartUpWizardSetting.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.StartUpWizardSetting;

public interface StartUpWizardMapper {
    StartUpWizardSetting toEntity(Boolean started);
}
