package com.zenbetor.vizard.presentation.view.base.impl

import android.content.Context
import android.content.Intent
import com.example.DeviceType2
import com.example.FlowType

/**
 * Hosts the SRC Lite run of a boiler (the SRC_LITE flow: connect, then pair a ZigBee climate
 * sensor from its QR code) as [CommissioningActivity] hosts a commissioning run.
 */
class SrcLiteActivity : CommissioningActivity() {

    companion object {
        /** An SRC Lite run of [deviceType]; [isDemo] runs it in training mode. */
        fun createIntent(context: Context, isDemo: Boolean, deviceType: DeviceType2, standalone: Boolean): Intent =
            CommissioningActivity.createIntent(context, isDemo, deviceType, standalone)
                .setClass(context, SrcLiteActivity::class.java)
                .putExtra("extra_flow_type", FlowType.SRC_LITE)
    }
}
