/*
 * Declares apartment one's property as a device value bound to the APARTMENT_ONE_PROPERTY feature
 * through its annotation, each field backed by a BaseStruct delegate. Its fields match
 * ApartmentOneProperty by name; here owner and features are inner structs rather than nullable
 * values.
 */
package com.example

import com.zenbetor.vicommunication.structures.ApartmentOwnerStruct
import com.zenbetor.vicommunication.structures.RoomIdentificationStruct
import com.zenbetor.vicommunication.structures.SupplyChannelStruct
import com.zenbetor.vicommunication.structures.SupportFeatureApartStruct

/**
 * Apartment one's property (device value): its names, owner, supported features, rooms and supply
 * channels.
 */
@Feature(FeatureId.APARTMENT_ONE_PROPERTY)
class ApartmentOnePropertyStruct : BaseStruct() {
    var uniqueId by UTF8String(16)
    var label by UTF8String(20)
    var title by UTF8String(20)
    /**
     * Inner starts from a new ApartmentOwnerStruct, so owner has a value from construction, unlike
     * ApartmentOneProperty.owner, which starts as null.
     */
    var owner: ApartmentOwnerStruct by Inner(ApartmentOwnerStruct())
    /**
     * Primary and secondary features share one struct type, each with its own instance.
     */
    var primaryFeatures: SupportFeatureApartStruct by Inner(SupportFeatureApartStruct())
    var secondaryFeatures: SupportFeatureApartStruct by Inner(SupportFeatureApartStruct())
    /**
     * The lambda makes each new entry struct the list delegate needs.
     */
    var roomIdentifications: List<RoomIdentificationStruct> by StructList8(16) { RoomIdentificationStruct() }
    var supplyChannels: List<SupplyChannelStruct> by StructList8(5) { SupplyChannelStruct() }
}
