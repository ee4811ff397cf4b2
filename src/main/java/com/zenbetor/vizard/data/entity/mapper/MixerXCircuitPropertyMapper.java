/*
 * Converts a mixer circuit's properties between MixerCircuitProperties and HeatingConfig field by
 * field, turning enums with byName and narrowing numbers on the way back. Numeric fields pair up
 * as prior with pumpSetting, busAddress with boostDuration, flowTemperatureOffset with
 * frostTemperature and roomTemperatureCorrectFactor with roomTempCorrection; busType pairs with
 * schedule and regulType with inputSettings.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.BusType2;
import com.example.CentralHeatingRegulationModeVdd;
import com.example.HeatingConfig;
import com.example.MixerCircuitProperties;
import com.example.RegulationMode;
import org.mapstruct.Mapper;

/**
 * A mixer circuit's properties: MixerCircuitProperties (device value, one per circuit) and HeatingConfig (programIndex is the circuit; enum values by name).
 */
@Mapper
public interface MixerXCircuitPropertyMapper {

    default HeatingConfig transform(MixerCircuitProperties properties) {
        HeatingConfig config = new HeatingConfig();
        config.setProgramIndex(properties.getIndex());
        // byName passes a null enum on as null instead of failing.
        config.setHeatingMode(byName(HeatingConfig.HeatingMode.class, properties.getMixerCircuitType()));
        config.setSchedule(byName(BusType2.class, properties.getBusType()));
        config.setRemoteControl(byName(HeatingConfig.RemoteControl.class, properties.getRemoteControl()));
        config.setPumpSetting(properties.getPrior());
        config.setBoostDuration(properties.getBusAddress());
        config.setFrostTemperature(properties.getFlowTemperatureOffset());
        config.setRoomTempCorrection(properties.getRoomTemperatureCorrectFactor());
        config.setInputSettings(byName(RegulationMode.class, properties.getRegulType()));
        return config;
    }

    default MixerCircuitProperties transform(HeatingConfig config) {
        MixerCircuitProperties properties = new MixerCircuitProperties(config.getProgramIndex());
        properties.setMixerCircuitType(byName(MixerCircuitProperties.CentralHeatingMode.class, config.getHeatingMode()));
        // Schedule and remote control are written only when set, leaving the constructor's
        // defaults otherwise, while heating mode and regulation type are set even when they are
        // null.
        if (config.getSchedule() != null) {
            properties.setBusType(byName(MixerCircuitProperties.BusType2.class, config.getSchedule()));
        }
        if (config.getRemoteControl() != null) {
            properties.setRemoteControl(byName(MixerCircuitProperties.RemoteControl.class, config.getRemoteControl()));
        }
        // These casts narrow to byte (-128 to 127) or short; a boost duration of 130 would arrive
        // as -126.
        properties.setPrior((byte) config.getPumpSetting());
        properties.setBusAddress((byte) config.getBoostDuration());
        properties.setFlowTemperatureOffset((short) config.getFrostTemperature());
        properties.setRoomTemperatureCorrectFactor((byte) config.getRoomTempCorrection());
        properties.setRegulType(byName(CentralHeatingRegulationModeVdd.Mode.class, config.getInputSettings()));
        return properties;
    }

    /**
     * The constant of [type] with the name of [value]; null when [value] is null.
     */
    static <E extends Enum<E>> E byName(Class<E> type, Enum<?> value) {
        // Enum.valueOf throws IllegalArgumentException when type has no constant of that name.
        return value == null ? null : Enum.valueOf(type, value.name());
    }
}
