package com.example

import com.zenbetor.vicommunication.structures.BusIdentificationStruct as BusIdentification

/**
 * The bus identification of the telemetry control unit (the gateway), read from its own ECU.
 */
@Feature(FeatureId.BUS_IDENTIFICATION)
class BusIdentificationTcuStruct : BaseStruct() {
    var busIdentification: BusIdentification by Inner(BusIdentification())

    override val id: Short get() = EcuAddressResolver.resolveAddress("LL_0063_TCU_CAN68").toShort()
}
