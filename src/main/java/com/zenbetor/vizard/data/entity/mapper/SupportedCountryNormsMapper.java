package com.zenbetor.vizard.data.entity.mapper;

import com.example.NormSelection;
import com.example.SupportedCountryNorms;

/**
 * The grid codes the inverter supports.
 */
public interface SupportedCountryNormsMapper {
    NormSelection toEntity(SupportedCountryNorms supportedCountryNorms);
}
