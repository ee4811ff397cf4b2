package com.zenbetor.vizard.data.entity.mapper;

import com.example.RemoteLimitValueDemandSideManagementVdd;
import com.example.SettingInputs;
import org.mapstruct.Mapper;

/**
 * The demand side management inputs between the device value and the app's setting inputs.
 */
@Mapper
public interface RemoteLimitValueDemandSideManagementMapper {
    SettingInputs transform(RemoteLimitValueDemandSideManagementVdd vdd);

    RemoteLimitValueDemandSideManagementVdd transform(SettingInputs inputs);
}
