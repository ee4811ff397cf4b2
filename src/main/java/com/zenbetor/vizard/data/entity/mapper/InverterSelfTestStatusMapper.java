package com.zenbetor.vizard.data.entity.mapper;

import com.example.InverterSelfTestStatusVdd;
import com.example.ProgressInfo;
import org.mapstruct.Mapper;

/**
 * The inverter self-test's progress between the device value and the app's progress.
 */
@Mapper
public interface InverterSelfTestStatusMapper {
    ProgressInfo map(InverterSelfTestStatusVdd vdd);

    InverterSelfTestStatusVdd map(ProgressInfo progress);
}
