package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.impl.FuelCellCountryVdd
import com.zenbetor.vicommunication.util.Struct

/**
 * Apartment owner record built from Struct field delegates; the country field takes its values
 * from FuelCellCountryVdd.Country.
 */
class ApartmentOwnerStruct: Struct() {
    var name by UTF8String(20)
    var preName by UTF8String(15)
    var street by UTF8String(20)
    var streetExtension by UTF8String(10)
    var zipCode by UTF8String(7)
    var region by UTF8String(15)
    var city by UTF8String(15)
    var phone by UTF8String(16)
    var mobile by UTF8String(16)
    var email by UTF8String(30)
    var country by Enum8(FuelCellCountryVdd.Country.values())
    var uniqueIdentifNumber by UTF8String(16)
}
