package com.example

import com.zenbetor.vicommunication.util.Struct

@FeatureStruct(FeatureId.ACTIVATED_FEATURES)
class ActivatedFeatureSettings : BaseStruct() {
    /**
     * Decoded into a set of ActivatedFeatureType values; 32 is the width handed to BitEnumSet.
     */
    var featureList by Struct.BitEnumSet(
        enumValues<ActivatedFeatures.ActivatedFeatureType>(),
        ActivatedFeatures.ActivatedFeatureType::class.java,
        32
    )
    /**
     * Each following field is an unsigned byte, so values range 0 to 255.
     */
    var suppoFeatuFive by Struct.Unsigned8()
    var suppoFeatuSix by Struct.Unsigned8()
    var suppoFeatuSeven by Struct.Unsigned8()
    var suppoFeatuEight by Struct.Unsigned8()
    var suppoFeatuNine by Struct.Unsigned8()
    var suppoFeatuTen by Struct.Unsigned8()
    var suppoFeatuEleve by Struct.Unsigned8()
    var suppoFeatuTwelv by Struct.Unsigned8()
    var suppoFeatuThirt by Struct.Unsigned8()
    var suppoFeatuFourt by Struct.Unsigned8()
    var suppoFeatuFifte by Struct.Unsigned8()
    var suppoFeatuSixte by Struct.Unsigned8()
}
