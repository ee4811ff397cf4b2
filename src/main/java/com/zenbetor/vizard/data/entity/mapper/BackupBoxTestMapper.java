package com.zenbetor.vizard.data.entity.mapper;

import com.example.BackupBoxTestVdd;
import com.example.EnabledStatus;
import org.mapstruct.Mapper;

/**
 * The backup box test between the device value and its state.
 */
@Mapper
public interface BackupBoxTestMapper {
    EnabledStatus transform(BackupBoxTestVdd vdd);

    BackupBoxTestVdd transform(EnabledStatus status);
}
