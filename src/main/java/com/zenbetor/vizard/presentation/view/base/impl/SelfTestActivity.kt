package com.zenbetor.vizard.presentation.view.base.impl

import android.content.Context
import android.content.Intent
import com.example.DeviceType2
import com.example.FlowType

/**
 * Hosts the self-test of a storage/inverter (the SELF_TEST flow: preparation, start, running) as
 * [CommissioningActivity] hosts a commissioning run.
 */
class SelfTestActivity : CommissioningActivity() {

    companion object {
        /** A self-test run of [deviceType]; [isDemo] runs it in training mode. */
        fun createIntent(context: Context, isDemo: Boolean, deviceType: DeviceType2, standalone: Boolean): Intent =
            CommissioningActivity.createIntent(context, isDemo, deviceType, standalone)
                .setClass(context, SelfTestActivity::class.java)
                .putExtra("extra_flow_type", FlowType.SELF_TEST)
    }
}
