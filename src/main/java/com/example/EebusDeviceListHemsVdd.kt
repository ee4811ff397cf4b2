package com.example

/**
 * The EEBUS node blocks (index 0 to 4) as the home energy management system (HEMS) reads them.
 */
class EebusDeviceListHemsVdd(index: Int = 0) : ShipNodeListStruct(index)
