package com.zenbetor.vizard.network.invitation.mappers

import com.example.DeviceConfig2
import com.zenbetor.platform.api.everest.protocol.invitation.EverestInvitation

/**
 * The app keeps nothing of the invitation but that it was sent.
 */
class EverestInvitationMapperImpl : EverestInvitationMapper {

    override fun mapInvitation(everestInvitation: EverestInvitation) = DeviceConfig2()
}
