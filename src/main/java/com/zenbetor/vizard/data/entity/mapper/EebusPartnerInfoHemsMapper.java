package com.zenbetor.vizard.data.entity.mapper;

import com.example.EebusPartnerInfoHemsVdd;
import com.example.ShipNode;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/**
 * The EEBUS partner, as the home energy management system reads it, between the device value and its SHIP node.
 */
@Mapper
public interface EebusPartnerInfoHemsMapper {
    @Mapping(source = "info", target = ".")
    ShipNode transform(EebusPartnerInfoHemsVdd vdd);

    @Mapping(source = "partner", target = "info")
    EebusPartnerInfoHemsVdd transform(ShipNode partner);
}
