package com.zenbetor.vizard.data.entity.mapper;

import com.example.GatewayEthernetEnable;
import org.mapstruct.Mapper;

/**
 * The gateway's Ethernet switch: the app keeps the device value's own type, so each direction copies it.
 */
@Mapper
public interface GatewayEthernetEnableMapper {
    GatewayEthernetEnable transform(GatewayEthernetEnable enable);
}
