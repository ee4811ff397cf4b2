package com.zenbetor.vizard.network.installation.mappers

import com.example.Address
import com.zenbetor.platform.api.everest.protocol.installation.EverestInstallationAddress

/**
 * Maps domain to protocol: builds the Everest address from an Address.
 */
interface EverestInstallationAddressMapper {
    fun mapInstallationAddress(installationAddress: Address): EverestInstallationAddress
}
