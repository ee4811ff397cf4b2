package com.zenbetor.vizard.data.entity.mapper;

import com.example.BackupBoxConfigurationVdd;
import com.example.ReserveChargeSettings;
import org.mapstruct.Mapper;

/**
 * The backup box configuration between the device value and the reserve charge settings.
 */
@Mapper
public interface BackupBoxConfigurationMapper {
    ReserveChargeSettings transform(BackupBoxConfigurationVdd vdd);

    BackupBoxConfigurationVdd transform(ReserveChargeSettings settings);
}
