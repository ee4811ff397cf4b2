/*
 * Feature struct holding the part-load percentage as a Kotlin Byte (-128..127).
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.CENTRAL_HEATING_PART_LOAD_PERCENT)
class LoadPercentageStruct : BaseStruct() {

    var loadPercentage: Byte by Signed8()
}
