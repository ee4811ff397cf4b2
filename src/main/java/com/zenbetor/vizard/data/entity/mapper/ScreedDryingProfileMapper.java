/*
 * Unwraps and wraps the screed drying profile: reading returns the step level held by the device
 * value, and writing builds a new device value around the given level.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ScreedDryingProfileActivationVdd;
import com.example.StepLevel;
import org.mapstruct.Mapper;

/**
 * The screed drying profile: ScreedDryingProfileActivationVdd and StepLevel.
 */
@Mapper
public interface ScreedDryingProfileMapper {

    default StepLevel transform(ScreedDryingProfileActivationVdd vdd) {
        return vdd.getProfile();
    }

    default ScreedDryingProfileActivationVdd transform(StepLevel profile) {
        ScreedDryingProfileActivationVdd vdd = new ScreedDryingProfileActivationVdd();
        vdd.setProfile(profile);
        return vdd;
    }
}
