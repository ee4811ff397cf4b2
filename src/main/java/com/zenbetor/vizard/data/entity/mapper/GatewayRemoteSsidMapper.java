package com.zenbetor.vizard.data.entity.mapper;

import com.example.GatewayWifiCredentials;
import com.example.TitleSubtitle;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/** The gateway's Wi-Fi network: its name (title) and password (subtitle). */
@Mapper
public interface GatewayRemoteSsidMapper {
    @Mapping(target = "ssid", source = "title")
    @Mapping(target = "password", source = "subtitle")
    GatewayWifiCredentials transform(TitleSubtitle ssid);
}
