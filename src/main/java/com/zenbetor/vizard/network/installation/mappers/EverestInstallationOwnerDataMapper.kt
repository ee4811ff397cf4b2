/*
 * Declares the conversion of the app's installation owner data into the Everest protocol form.
 */
package com.zenbetor.vizard.network.installation.mappers

import com.example.InstallationOwnerData
import com.zenbetor.platform.api.everest.protocol.installation.EverestInstallationOwnerData

interface EverestInstallationOwnerDataMapper {
    fun mapInstallationOwnerData(ownerData: InstallationOwnerData): EverestInstallationOwnerData
}
