package com.example

import java.io.Serializable

/**
 * Apartment one of the boiler's ZigBee room control: its rooms (by identification), supply channels,
 * names, owner and supported features.
 */
class ApartmentOneProperty : Serializable {
    var roomIdentifications: List<RoomIdentification> = listOf()
    var supplyChannels: List<SupplyChannel> = listOf()
    var label: String = ""
    var title: String = ""
    var uniqueId: String = ""
    var owner: RoomOwner? = null
    var primaryFeatures: SupportFeatures? = null
    var secondaryFeatures: SupportFeatures? = null
}

typealias ApartmentProperty = ApartmentOneProperty

/** A room of the apartment, by its identification (0: none). */
class RoomIdentification : Serializable {
    var identification: Int = 0
}

/** The four support feature values of an apartment. */
class SupportFeatures : Serializable {
    var supportFeatureOne: Int = 0
    var supportFeatureTwo: Int = 0
    var supportFeatureThree: Int = 0
    var supportFeatureFour: Int = 0
}
