/*
 * Builds the device value for the installation confirmation date from the app's
 * InstallationConfirmationDate, copying day, month and year.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.DateSetting;
import com.example.InstallationConfirmationDate;
import com.example.InstallationConfirmationVdd;
import org.mapstruct.Mapper;

/**
 * The installation's confirmation date, as the device takes it.
 */
@Mapper
public interface InstallationConfirmationMapper {

    default InstallationConfirmationVdd transform(InstallationConfirmationDate confirmation) {
        DateSetting date = confirmation.getDate();
        InstallationConfirmationVdd vdd = new InstallationConfirmationVdd();
        // Day and month are narrowed to short, while the year is passed on as it is.
        vdd.setDay((short) date.getDay());
        vdd.setMonth((short) date.getMonth());
        vdd.setYear(date.getYear());
        return vdd;
    }
}
