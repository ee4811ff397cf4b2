/*
 * Copies a cooling threshold's index and its switch-on and switch-off values between the device
 * value and LimitThreshold, one field at a time in both directions.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.LimitThreshold;
import com.example.MixerXCircuitThresholdCoolingVdd;
import org.mapstruct.Mapper;

/**
 * A mixer circuit's cooling thresholds: the device value and LimitThreshold.
 */
@Mapper
public interface MixerXCircuitThresholdCoolingMapper {

    default LimitThreshold transform(MixerXCircuitThresholdCoolingVdd vdd) {
        LimitThreshold threshold = new LimitThreshold();
        // Here the index is set after construction, while the reverse direction passes it to the
        // constructor.
        threshold.setIndex(vdd.getIndex());
        threshold.setSwitchOnVoltage(vdd.getSwitchOn());
        threshold.setSwitchOffVoltage(vdd.getSwitchOff());
        return threshold;
    }

    default MixerXCircuitThresholdCoolingVdd transform(LimitThreshold threshold) {
        MixerXCircuitThresholdCoolingVdd vdd = new MixerXCircuitThresholdCoolingVdd(threshold.getIndex());
        vdd.setSwitchOn(threshold.getSwitchOnVoltage());
        vdd.setSwitchOff(threshold.getSwitchOffVoltage());
        return vdd;
    }
}
