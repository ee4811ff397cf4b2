/*
 * Declares the activated-features struct as a BitEnumSet of ActivatedFeatureType values followed
 * by twelve Unsigned8 fields.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.ACTIVATED_FEATURES)
class ActivatedFeatureSettings : BaseStruct() {
    /**
     * The BitEnumSet gets both the enum value array and its class, plus 32 as its size argument.
     */
    var featureList by BitEnumSet(
        enumValues<ActivatedFeaturesTypes.ActivatedFeatureType>(),
        ActivatedFeaturesTypes.ActivatedFeatureType::class.java,
        32
    )
    var suppoFeatuFive by Unsigned8()
    var suppoFeatuSix by Unsigned8()
    var suppoFeatuSeven by Unsigned8()
    var suppoFeatuEight by Unsigned8()
    var suppoFeatuNine by Unsigned8()
    var suppoFeatuTen by Unsigned8()
    var suppoFeatuEleve by Unsigned8()
    var suppoFeatuTwelv by Unsigned8()
    var suppoFeatuThirt by Unsigned8()
    var suppoFeatuFourt by Unsigned8()
    var suppoFeatuFifte by Unsigned8()
    var suppoFeatuSixte by Unsigned8()
}
