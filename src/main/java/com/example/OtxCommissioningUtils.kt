/*
 * Static helpers that read installation completion and device type by calling straight through to
 * an OtxCommissioningActivity; the class holds nothing besides its companion object.
 */
package com.example

import com.zenbetor.vizard.presentation.otx.commissioning.OtxCommissioningActivity

abstract class OtxCommissioningUtils {

    companion object {
        fun isInstallationComplete(activity: OtxCommissioningActivity): Boolean {
            return activity.isInstallationComplete()
        }

        fun getDeviceType(activity: OtxCommissioningActivity): DeviceType2 {
            return activity.getDeviceType()
        }
    }
}
