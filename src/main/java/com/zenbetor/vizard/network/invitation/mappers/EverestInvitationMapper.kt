package com.zenbetor.vizard.network.invitation.mappers

import com.example.Invitation
import com.zenbetor.platform.api.everest.protocol.invitation.EverestInvitation

/**
 * Maps protocol to domain: an Everest invitation becomes the app Invitation.
 */
interface EverestInvitationMapper {
    fun mapInvitation(everestInvitation: EverestInvitation): Invitation
}
