/*
 * Unwraps GasTypeVdd to its GasType and wraps a GasType in a new GasTypeVdd, so the value passes
 * through unchanged either way.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.GasType;
import com.example.GasTypeVdd;
import org.mapstruct.Mapper;

/**
 * The burner's gas type: GasTypeVdd and GasType.
 */
@Mapper
public interface GasTypeMapper {

    default GasType transform(GasTypeVdd vdd) {
        return vdd.getGasType();
    }

    default GasTypeVdd transform(GasType gasType) {
        GasTypeVdd vdd = new GasTypeVdd();
        vdd.setGasType(gasType);
        return vdd;
    }
}
