package com.zenbetor.vizard.data.entity.mapper;

import com.example.DomesticHotWaterFlowMetaDataVdd;
import com.example.ProgressStep;
import org.mapstruct.Mapper;

/**
 * The hot water flow setpoint meta data as ProgressStep.
 */
@Mapper
public interface DomesticHotWaterFlowMetaDataMapper {

    default ProgressStep transform(DomesticHotWaterFlowMetaDataVdd vdd) {
        ProgressStep step = new ProgressStep();
        step.setCurrent(vdd.getCurrent());
        return step;
    }
}
