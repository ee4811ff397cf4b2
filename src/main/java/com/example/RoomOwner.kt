/*
 * Holds a room owner's name, address, contact details, country and identification number, with
 * equality, hashing and text form built over all twelve fields.
 */
package com.example

/**
 * Every field is a mutable var with a default, so RoomOwner() gives empty strings and
 * Country.GERMANY.
 */
class RoomOwner(var name:String = "",var preName:String = "" ,var street:String = "" ,var streetExtension:String = "",var zipCode:String = "",var region:String = "",var city:String = "",var phone:String = "",var mobile:String = "",var email:String = "",var country: Country = Country.GERMANY,var  uniqueIdentifNumber:String = "") {

    /**
     * Equal only to another RoomOwner whose twelve fields all match; fields are checked in
     * declaration order and the first difference returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RoomOwner) {
            return false
        } else {
            when {
                name != other.name -> return false
                preName != other.preName -> return false
                street != other.street -> return false
                streetExtension != other.streetExtension -> return false
                zipCode != other.zipCode -> return false
                region != other.region -> return false
                city != other.city -> return false
                phone != other.phone -> return false
                mobile != other.mobile -> return false
                email != other.email -> return false
                country != other.country -> return false
                else -> return uniqueIdentifNumber == other.uniqueIdentifNumber
            }
        }
    }

    /**
     * Folds the same twelve fields as equals with multiplier 31, letting Int overflow wrap. For a
     * default owner every empty string hashes to 0, so the result is 31 times the country's hash,
     * and an enum's hash can differ between runs. Changing a field after storing the owner in a
     * hash-based collection changes this value.
     */
    override fun hashCode(): Int {
        var result = this.name.hashCode()
        result = 31 * result + this.preName.hashCode()
        result = 31 * result + this.street.hashCode()
        result = 31 * result + this.streetExtension.hashCode()
        result = 31 * result + this.zipCode.hashCode()
        result = 31 * result + this.region.hashCode()
        result = 31 * result + this.city.hashCode()
        result = 31 * result + this.phone.hashCode()
        result = 31 * result + this.mobile.hashCode()
        result = 31 * result + this.email.hashCode()
        result = 31 * result + this.country.hashCode()
        result = 31 * result + this.uniqueIdentifNumber.hashCode()
        return result
    }

    override fun toString(): String {

        return "RoomOwner(name=$name, preName=$preName, street=$street, streetExtension=$streetExtension, zipCode=$zipCode, region=$region, city=$city, phone=$phone, mobile=$mobile, email=$email, country=$country, uniqueIdentifNumber=$uniqueIdentifNumber)"
    }
}
