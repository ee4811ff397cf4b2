package com.zenbetor.vizard.network.invitation.mappers

import com.example.DeviceConfig2
import com.zenbetor.platform.api.everest.protocol.invitation.EverestInvitation

/**
 * Maps protocol to domain: an Everest invitation becomes the app's invitation (DeviceConfig2).
 */
interface EverestInvitationMapper {
    fun mapInvitation(everestInvitation: EverestInvitation): DeviceConfig2
}
