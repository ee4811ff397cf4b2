/*
 * Declares how an Everest voucher verification result is turned into a ComponentState for the app.
 */
package com.zenbetor.vizard.network.equipment.mappers

import com.example.ComponentState
import com.zenbetor.platform.api.everest.protocol.equipment.EverestVoucherVerification

interface NetworkVoucherVerificationMapper {
    fun mapVoucherVerification(everestEquipmentVerification: EverestVoucherVerification): ComponentState
}
