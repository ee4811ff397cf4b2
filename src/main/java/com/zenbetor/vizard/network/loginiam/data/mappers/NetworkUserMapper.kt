/*
 * Turns an Everest user into a NetworkUser.LoggedIn and reads optional name and contact fields
 * null-safely; subclasses supply only the address conversion.
 */
package com.zenbetor.vizard.network.loginiam.data.mappers

import com.zenbetor.platform.api.everest.protocol.user.EverestAddress
import com.zenbetor.platform.api.everest.protocol.user.EverestUser
import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser

internal abstract class NetworkUserMapper {

    /**
     * The only abstract step; toLoggedIn calls it with the user's address.
     */
    abstract fun mapAddress(address: EverestAddress): NetworkUser.LoggedIn.Address

    fun getContactEmail(user: EverestUser?): String? =
        user?.contact?.email

    fun getFirstName(user: EverestUser?): String? =
        user?.name?.firstName

    fun getLastName(user: EverestUser?): String? =
        user?.name?.familyName

    /**
     * Returns the value of the first property named exactly "Company", or null when none matches;
     * toLoggedIn stores it as companyNumber.
     */
    fun getCompanyName(everestUser: EverestUser) =
        everestUser.properties.firstOrNull { it.name == "Company" }?.value

    /**
     * Role lists are copied into new mutable lists, and a null list stays null.
     */
    fun toLoggedIn(everestUser: EverestUser) = NetworkUser.LoggedIn(
        id = everestUser.id,
        userId = everestUser.loginId,
        firstName = getFirstName(everestUser),
        lastName = getLastName(everestUser),
        emailAddress = getContactEmail(everestUser),
        address = mapAddress(everestUser.address),
        companyNumber = getCompanyName(everestUser),
        isCeo = everestUser.isCeo,
        isLite = everestUser.isLite,
        businessRoles = everestUser.businessRoles?.toMutableList(),
        applicationRoles = everestUser.applicationRoles?.toMutableList()
    )
}
