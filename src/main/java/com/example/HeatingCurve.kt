/*
 * Holds one heating curve with a slope, level and base point, and one class serves all eight mixer
 * circuit heating curve features listed in its annotation.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Features(
    FeatureId.MIXER_ONE_CIRCUIT_CENTRAL_HEATING_CURVE,
    FeatureId.MIXER_TWO_CIRCUIT_CENTRAL_HEATING_CURVE,
    FeatureId.MIXER_THREE_CIRCUIT_CENTRAL_HEATING_CURVE,
    FeatureId.MIXER_FOUR_CIRCUIT_CENTRAL_HEATING_CURVE,
    FeatureId.MIXER_FIVE_CIRCUIT_CENTRAL_HEATING_CURVE,
    FeatureId.MIXER_SIX_CIRCUIT_CENTRAL_HEATING_CURVE,
    FeatureId.MIXER_SEVEN_CIRCUIT_CENTRAL_HEATING_CURVE,
    FeatureId.MIXER_EIGHT_CIRCUIT_CENTRAL_HEATING_CURVE
)
class HeatingCurve(id: Int) : BaseStruct(id) {

    var slope by Signed8Divid10()
    /**
     * Only level states its type as Byte; slope and basePoint take their types from their
     * delegates.
     */
    var level: Byte by Signed8()
    var basePoint by Signed16()

}
