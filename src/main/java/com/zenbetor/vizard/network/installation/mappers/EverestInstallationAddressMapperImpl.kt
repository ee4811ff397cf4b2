/*
 * A single expression-bodied method turns the app's address into the platform's installation
 * address; no value is validated or defaulted.
 */
package com.zenbetor.vizard.network.installation.mappers

import com.example.Address
import com.zenbetor.platform.api.everest.protocol.installation.EverestInstallationAddress

/**
 * Maps the address field by field; the country is its code.
 */
class EverestInstallationAddressMapperImpl : EverestInstallationAddressMapper {

    /**
     * The arguments are positional, so they must follow the constructor's order: street, house
     * number, zip code, city, province, country.
     */
    override fun mapInstallationAddress(installationAddress: Address) = EverestInstallationAddress(
        installationAddress.street,
        installationAddress.houseNumber,
        installationAddress.zipCode,
        installationAddress.city,
        installationAddress.province,
        installationAddress.country
    )
}
