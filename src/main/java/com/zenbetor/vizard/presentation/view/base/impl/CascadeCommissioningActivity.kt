package com.zenbetor.vizard.presentation.view.base.impl

import android.content.Context
import android.content.Intent
import com.example.DeviceType2
import com.example.FlowType

/**
 * Hosts the commissioning of a cascade (the CASCADE_COMMISSIONING flow: its system overview and
 * preview) as [CommissioningActivity] hosts a single device's run.
 */
class CascadeCommissioningActivity : CommissioningActivity() {

    companion object {
        /** A cascade commissioning run led by [deviceType]; [isDemo] runs it in training mode. */
        fun createIntent(context: Context, isDemo: Boolean, deviceType: DeviceType2, standalone: Boolean): Intent =
            CommissioningActivity.createIntent(context, isDemo, deviceType, standalone)
                .setClass(context, CascadeCommissioningActivity::class.java)
                .putExtra("extra_flow_type", FlowType.CASCADE_COMMISSIONING)
    }
}
