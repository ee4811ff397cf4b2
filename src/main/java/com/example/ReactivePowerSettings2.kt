/*
 * Holds four support points, each a voltaRatio and reactPower pair, plus cosinPhi, as delegated
 * properties of a BaseStruct tagged with the BATTERY_REACTIVE_POWER feature.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.BATTERY_REACTIVE_POWER)
class ReactivePowerSettings2: BaseStruct() {

    /**
     * Each voltaRatio value uses the unsigned delegate and each reactPower value the signed one.
     */
    var voltaRatioPointOfSuppoOne by Unsigned16Divid100()
    var reactPowerPointOfSuppoOne by Signed16Divid100()
    var voltaRatioPointOfSuppoTwo by Unsigned16Divid100()
    var reactPowerPointOfSuppoTwo by Signed16Divid100()
    var voltaRatioPointOfSuppoThree by Unsigned16Divid100()
    var reactPowerPointOfSuppoThree by Signed16Divid100()
    var voltaRatioPointOfSuppoFour by Unsigned16Divid100()
    var reactPowerPointOfSuppoFour by Signed16Divid100()
    var cosinPhi by Unsigned16Divid100()
}
