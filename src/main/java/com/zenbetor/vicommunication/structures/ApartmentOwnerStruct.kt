package com.zenbetor.vicommunication.structures

import com.example.FuelCellCountrySetting
import com.zenbetor.vicommunication.util.Struct

/**
 * Apartment owner record built from Struct field delegates; the country field takes its values
 * from FuelCellCountrySetting.Country (the fuel cell country value).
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
    var country by Enum8(FuelCellCountrySetting.Country.values())
    var uniqueIdentifNumber by UTF8String(16)
}
