/*
 * Supplies the address mapping that the NetworkUser mapper base class declares for the logged-in
 * user model, copying all eleven fields.
 */
package com.zenbetor.vizard.network.loginiam.data.mappers

import com.zenbetor.platform.api.everest.protocol.user.EverestAddress
import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser

/**
 * Maps the user's address field by field.
 */
internal class NetworkUserMapperImpl : NetworkUserMapper() {

    /**
     * Named arguments keep each value on its own field whatever the parameter order; no value is
     * altered or defaulted.
     */
    override fun mapAddress(address: EverestAddress) = NetworkUser.LoggedIn.Address(
        addressline1 = address.addressline1,
        addressline2 = address.addressline2,
        postalCode = address.postalCode,
        city = address.city,
        street = address.street,
        houseNumber = address.houseNumber,
        countryCode = address.countryCode,
        locality = address.locality,
        postOfficeBoxText = address.postOfficeBoxText,
        postOfficeBoxNumber = address.postOfficeBoxNumber,
        dwellingNumber = address.dwellingNumber
    )
}
