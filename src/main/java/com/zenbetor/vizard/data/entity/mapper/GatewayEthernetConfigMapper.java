package com.zenbetor.vizard.data.entity.mapper;

import com.example.GatewayEthernetConfigVdd;
import com.example.SyncSettings;
import org.mapstruct.Mapper;

/**
 * The gateway's Ethernet configuration between the device value and the app's settings.
 */
@Mapper
public interface GatewayEthernetConfigMapper {
    SyncSettings transform(GatewayEthernetConfigVdd vdd);

    GatewayEthernetConfigVdd transform(SyncSettings settings);
}
