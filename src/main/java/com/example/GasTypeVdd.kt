package com.example

/**
 * The gas type the burner is set to.
 */
@Feature(FeatureId.GAS_TYPE)
class GasTypeVdd : BaseStruct() {
    var gasType: GasType by Enum8(GasType.values())
}
