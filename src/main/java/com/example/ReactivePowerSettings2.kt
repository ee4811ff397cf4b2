package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.BATTERY_REACTIVE_POWER)
class ReactivePowerSettings2: BaseStruct() {

    /**
     * Four support points pair a voltage ratio with a reactive power value. Values are 16-bit
     * integers divided by 100, so a raw 9500 reads as 95.00.
     */
    var voltaRatioPointOfSuppoOne by Struct.Unsigned16Divid100()
    /**
     * Signed, so reactive power covers -327.68 to 327.67.
     */
    var reactPowerPointOfSuppoOne by Struct.Signed16Divid100()
    var voltaRatioPointOfSuppoTwo by Struct.Unsigned16Divid100()
    var reactPowerPointOfSuppoTwo by Struct.Signed16Divid100()
    var voltaRatioPointOfSuppoThree by Struct.Unsigned16Divid100()
    var reactPowerPointOfSuppoThree by Struct.Signed16Divid100()
    var voltaRatioPointOfSuppoFour by Struct.Unsigned16Divid100()
    var reactPowerPointOfSuppoFour by Struct.Signed16Divid100()
    var cosinPhi by Struct.Unsigned16Divid100()
}
