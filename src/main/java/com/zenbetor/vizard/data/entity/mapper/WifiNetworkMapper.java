/*
 * MapStruct implements both methods, and it builds the list by calling the single-result mapping
 * for each element.
 */
package com.zenbetor.vizard.data.entity.mapper;

import android.net.wifi.ScanResult;
import com.example.NetworkConnection;
import java.util.List;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/**
 * Turns Wi-Fi scan results into networks to choose from.
 */
@Mapper
public interface WifiNetworkMapper {
    List<NetworkConnection> transform(List<ScanResult> results);

    /**
     * ScanResult exposes SSID as a public field, so the source is named explicitly; password is
     * always left unset.
     */
    @Mapping(target = "ssid", source = "SSID")
    @Mapping(target = "password", ignore = true)
    NetworkConnection transform(ScanResult result);
}
