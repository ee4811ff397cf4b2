package com.example

/**
 * The hot water flow setpoint meta data: the current step.
 */
@Feature(FeatureId.DOMESTIC_HOT_WATER_FLOW_SETPOINT_META_DATA)
class DomesticHotWaterFlowMetaDataVdd : BaseStruct() {
    var current: Short by Unsigned8()
}
