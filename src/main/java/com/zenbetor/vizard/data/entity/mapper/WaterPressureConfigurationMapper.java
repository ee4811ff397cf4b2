/*
 * Converts pressure limits between the device data struct and the domain configuration in both
 * directions. Reading the struct passes its four values to the configuration's constructor;
 * writing back fills a new struct through its setters.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.WaterPressureConfiguration;
import com.example.WaterPressureConfigurationVdd;
import org.mapstruct.Mapper;

/**
 * The water pressure limits: WaterPressureConfigurationVdd and WaterPressureConfiguration.
 */
@Mapper
public interface WaterPressureConfigurationMapper {

    default WaterPressureConfiguration transform(WaterPressureConfigurationVdd vdd) {
        // The arguments are positional, so their order must match the constructor: default, normal
        // range, maximum, then error threshold.
        return new WaterPressureConfiguration(vdd.getDefaultPressure(), vdd.getRangeNormal(), vdd.getMaximumPressure(), vdd.getErrorThreshold());
    }

    default WaterPressureConfigurationVdd transform(WaterPressureConfiguration configuration) {
        WaterPressureConfigurationVdd vdd = new WaterPressureConfigurationVdd();
        vdd.setDefaultPressure(configuration.getDefault());
        vdd.setRangeNormal(configuration.getRangeNormal());
        vdd.setMaximumPressure(configuration.getMaximumPressure());
        vdd.setErrorThreshold(configuration.getErrorThreshold());
        return vdd;
    }
}
