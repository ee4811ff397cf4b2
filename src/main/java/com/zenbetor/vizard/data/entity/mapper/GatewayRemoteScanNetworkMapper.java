/*
 * Converts between GatewayRemoteScanNetwork and GatewayRemoteScan in both directions; MapStruct
 * generates both methods, matching properties by name.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.GatewayRemoteScan;
import com.example.GatewayRemoteScanNetwork;
import org.mapstruct.Mapper;

@Mapper
public interface GatewayRemoteScanNetworkMapper {
    GatewayRemoteScan transform(GatewayRemoteScanNetwork scanNetwork);

    GatewayRemoteScanNetwork map(GatewayRemoteScan struct);
}
