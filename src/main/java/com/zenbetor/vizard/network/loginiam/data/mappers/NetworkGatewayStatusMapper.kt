/*
 * Declares how an Everest gateway verification result becomes the app's GatewayInfo.
 */
package com.zenbetor.vizard.network.loginiam.data.mappers

import com.example.GatewayInfo
import com.zenbetor.platform.api.everest.protocol.gateway.EverestGatewayVerification

internal interface NetworkGatewayStatusMapper {
    fun mapGatewayStatus(everestGatewayVerification: EverestGatewayVerification): GatewayInfo
}
