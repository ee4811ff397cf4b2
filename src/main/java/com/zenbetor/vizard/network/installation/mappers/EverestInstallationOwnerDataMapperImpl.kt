/*
 * Builds the platform's owner payload from the app's owner data. Only the salutation needs
 * translating; every other value passes through unchanged.
 */
package com.zenbetor.vizard.network.installation.mappers

import com.example.GenderOption
import com.example.InstallationOwnerData
import com.zenbetor.platform.api.everest.protocol.installation.EverestInstallationOwnerData
import com.zenbetor.platform.api.everest.protocol.user.EverestGender

/**
 * Maps the owner field by field; an owner without salutation has an unknown gender.
 */
class EverestInstallationOwnerDataMapperImpl : EverestInstallationOwnerDataMapper {

    /**
     * The arguments are positional in the constructor's order: gender, first name, last name, the
     * acceptance flag, then the acceptance value.
     */
    override fun mapInstallationOwnerData(ownerData: InstallationOwnerData) = EverestInstallationOwnerData(
        when (ownerData.salutation) {
            GenderOption.MALE_OPTION -> EverestGender.Male
            GenderOption.FEMALE_OPTION -> EverestGender.Female
            null -> EverestGender.Unknown
        },
        ownerData.firstName,
        ownerData.lastName,
        ownerData.isPrivacyPolicyAccepted,
        ownerData.privacyPolicyAcceptance
    )
}
