package com.zenbetor.vizard.network.installation.mappers

import com.example.DeviceModel
import com.zenbetor.platform.api.everest.protocol.installation.EverestInstallationAddress

/**
 * Maps domain to protocol: builds the Everest address from a DeviceModel.
 */
interface EverestInstallationAddressMapper {
    fun mapInstallationAddress(installationAddress: DeviceModel): EverestInstallationAddress
}
