package com.zenbetor.vizard.data.entity.mapper;

import com.example.FixReactivePowerInVdd;
import com.example.PowerGridParam;
import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * The fixed reactive power draw, a grid-code parameter read and written as the grid-code settings
 * are.
 */
@Mapper
public interface FixReactivePowerInMapper {
    default PowerGridParam<Integer> transform(FixReactivePowerInVdd vdd) {
        return Mappers.getMapper(PowerGridCodeSettingsMapper.class).toIntegerParam(vdd.getParam());
    }

    default FixReactivePowerInVdd transform(PowerGridParam<Integer> param) {
        FixReactivePowerInVdd vdd = new FixReactivePowerInVdd();
        vdd.setParam(Mappers.getMapper(PowerGridCodeSettingsMapper.class).fromIntegerParam(param));
        return vdd;
    }
}
