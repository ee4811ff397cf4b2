package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

/**
 * The four support feature values of an apartment.
 */
class SupportFeatureApartStruct : Struct() {
    var supportFeatureOne by Unsigned8()
    var supportFeatureTwo by Unsigned8()
    var supportFeatureThree by Unsigned8()
    var supportFeatureFour by Unsigned8()
}
