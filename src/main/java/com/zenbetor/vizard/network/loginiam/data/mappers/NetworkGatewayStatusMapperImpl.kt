/*
 * Builds the app's gateway info from the platform's verification. The online and verification
 * flags copy straight across, an exhaustive when translates the state, and the type is looked up
 * by its constant name.
 */
package com.zenbetor.vizard.network.loginiam.data.mappers

import com.example.GatewayInfo
import com.zenbetor.platform.api.everest.protocol.gateway.EverestGatewayVerification
import com.zenbetor.platform.api.everest.protocol.gateway.EverestGatewayVerification.EverestGatewayState

/**
 * A verified gateway counts as registered, an online one as connected; state and type keep their
 * names.
 */
internal class NetworkGatewayStatusMapperImpl : NetworkGatewayStatusMapper {

    /**
     * Unlike the state, the gateway type has no null branch. valueOf needs a non-null type whose
     * name exists in GatewayInfo.GatewayType, and otherwise it throws.
     */
    override fun mapGatewayStatus(everestGatewayVerification: EverestGatewayVerification) = GatewayInfo(
        connected = everestGatewayVerification.isOnline,
        registered = everestGatewayVerification.verificationSuccessful,
        status = when (everestGatewayVerification.gatewayState) {
            EverestGatewayState.Produced -> GatewayInfo.ProductionStatus.PRODUCED
            EverestGatewayState.Registered -> GatewayInfo.ProductionStatus.REGISTERED
            // A missing state ends up in UNKNOWN together with the explicit Unknown state.
            EverestGatewayState.Unknown, null -> GatewayInfo.ProductionStatus.UNKNOWN
        },
        gatewayType = GatewayInfo.GatewayType.valueOf(everestGatewayVerification.gatewayType.name)
    )
}
