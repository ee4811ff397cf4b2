/*
 * Copies the noise reduction settings, made up of an active flag, a mode, three level values and
 * the enabled level, one to one between the device value and LevelConfig.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.LevelConfig;
import com.example.NoiseReductionSettingsVdd;
import org.mapstruct.Mapper;

/**
 * The noise reduction settings: NoiseReductionSettingsVdd and LevelConfig.
 */
@Mapper
public interface NoiseReductionSettingsMapper {

    default LevelConfig map(NoiseReductionSettingsVdd vdd) {
        LevelConfig config = new LevelConfig();
        config.setActive(vdd.getActive());
        config.setMode(vdd.getMode());
        config.setLevelOne(vdd.getLevelOne());
        config.setLevelTwo(vdd.getLevelTwo());
        config.setLevelThree(vdd.getLevelThree());
        config.setLevelEnabled(vdd.getLevelEnabled());
        return config;
    }

    default NoiseReductionSettingsVdd map(LevelConfig config) {
        NoiseReductionSettingsVdd vdd = new NoiseReductionSettingsVdd();
        vdd.setActive(config.getActive());
        vdd.setMode(config.getMode());
        // On the way to the device the four level fields are narrowed to short, so each must fit
        // the range -32768 to 32767 to survive a round trip.
        vdd.setLevelOne((short) config.getLevelOne());
        vdd.setLevelTwo((short) config.getLevelTwo());
        vdd.setLevelThree((short) config.getLevelThree());
        vdd.setLevelEnabled((short) config.getLevelEnabled());
        return vdd;
    }
}
