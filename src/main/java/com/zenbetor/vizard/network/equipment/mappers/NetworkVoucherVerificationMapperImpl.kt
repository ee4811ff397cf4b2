/*
 * Turns the platform's voucher verification into the app's component state with two exhaustive
 * when expressions. A new platform constant therefore stops compilation until a branch is added
 * for it.
 */
package com.zenbetor.vizard.network.equipment.mappers

import com.example.ComponentState
import com.example.ControlMode
import com.example.UsageStatus
import com.zenbetor.platform.api.everest.protocol.equipment.EverestVoucherStatus
import com.zenbetor.platform.api.everest.protocol.equipment.EverestVoucherType
import com.zenbetor.platform.api.everest.protocol.equipment.EverestVoucherVerification

/**
 * Maps the voucher's status and type; a voucher without a type has no mode.
 */
class NetworkVoucherVerificationMapperImpl : NetworkVoucherVerificationMapper {

    override fun mapVoucherVerification(everestEquipmentVerification: EverestVoucherVerification) = ComponentState(
        status = when (everestEquipmentVerification.status) {
            EverestVoucherStatus.FreeToUse -> UsageStatus.FREE_TO_USE
            // A missing status counts as not usable, so a voucher is free to use only when the
            // platform explicitly says so.
            EverestVoucherStatus.NotUsable, null -> UsageStatus.NOT_USABLE
        },
        mode = when (everestEquipmentVerification.type) {
            EverestVoucherType.Modulation -> ControlMode.MODULATION
            EverestVoucherType.OnOff -> ControlMode.ON_OFF
            null -> null
        }
    )
}
