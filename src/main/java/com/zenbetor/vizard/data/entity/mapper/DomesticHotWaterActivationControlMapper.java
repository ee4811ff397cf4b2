package com.zenbetor.vizard.data.entity.mapper;

import com.example.DomesticHotWaterActivationControlVdd;
import com.example.ScaldProtection2;
import org.mapstruct.Mapper;

/**
 * What switches hot water on: its device value and ScaldProtection2.
 */
@Mapper
public interface DomesticHotWaterActivationControlMapper {

    default ScaldProtection2 transform(DomesticHotWaterActivationControlVdd vdd) {
        return vdd.getControl();
    }
}
