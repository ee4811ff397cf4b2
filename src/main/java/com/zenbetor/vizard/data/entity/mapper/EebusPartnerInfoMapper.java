package com.zenbetor.vizard.data.entity.mapper;

import com.example.EeBusPartnerInfo;
import com.example.ShipNode;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/**
 * The EEBUS partner between the device value and its SHIP node.
 */
@Mapper
public interface EebusPartnerInfoMapper {
    @Mapping(source = "info", target = ".")
    ShipNode transform(EeBusPartnerInfo vdd);

    @Mapping(source = "partner", target = "info")
    EeBusPartnerInfo transform(ShipNode partner);
}
