/*
 * Parameters for saving the wiring setup. The factories derive the write and verify flags from a
 * given scheme or from the scheme in WizardScreenProvider.deviceInfo.
 */
package com.example

import com.example.ElectricalWiringOption as WiringScheme

data class SaveWiringParams(
    val shouldWriteScheme: Boolean = false,
    val shouldVerifyPreconditions: Boolean = shouldWriteScheme,
    val selectedWiringScheme: WiringScheme? = null,
    val additionalMeter: NodeId? = null) {
    companion object {
        fun createDefault(): SaveWiringParams {
            // C1 and C2 both write and verify, and C3 writes without verifying. For example, C3
            // gives write true and verify false, and a null deviceInfo makes both flags false.
            val shouldVerifyPreconditions = setOf(WiringScheme.C1, WiringScheme.C2).contains(WizardScreenProvider.deviceInfo?.selectedWiringScheme)
            val shouldWriteScheme =
                setOf(WiringScheme.C1, WiringScheme.C2, WiringScheme.C3).contains(WizardScreenProvider.deviceInfo?.selectedWiringScheme)
            val selectedWiringScheme = WizardScreenProvider.deviceInfo?.selectedWiringScheme
            return SaveWiringParams(shouldWriteScheme, shouldVerifyPreconditions, selectedWiringScheme)
        }

        fun createForWiringScheme(wiringScheme: WiringScheme): SaveWiringParams {
            val shouldWriteScheme = wiringScheme == WiringScheme.A2
            val selectedWiringScheme = wiringScheme
            // Verification is left at its default, so A2 gives write and verify both true, and
            // every other scheme gives both false.
            return SaveWiringParams(shouldWriteScheme, selectedWiringScheme = selectedWiringScheme)
        }


        fun createForAdditionalMeter(additionalMeter: NodeId): SaveWiringParams {
            // Only C3 writes, and verification follows the write flag; the meter is attached
            // whatever the scheme.
            return SaveWiringParams(
                shouldWriteScheme =WizardScreenProvider.deviceInfo?.selectedWiringScheme == WiringScheme.C3,
                selectedWiringScheme = WizardScreenProvider.deviceInfo?.selectedWiringScheme,
                additionalMeter = additionalMeter)
        }
    }
}
