package com.zenbetor.vizard.presentation.view.base.impl

import android.content.Context
import android.content.Intent
import com.example.DeviceType2
import com.example.FlowType

/**
 * Hosts the registration of an installation (the INSTALLATION_REGISTRATION flow: its address,
 * the customer's e-mail and its last screen) as [CommissioningActivity] hosts a commissioning run.
 */
class InstallationRegistrationActivity : CommissioningActivity() {

    companion object {
        /** The registration of [deviceType]'s installation; [isDemo] runs it in training mode. */
        fun createIntent(context: Context, isDemo: Boolean, deviceType: DeviceType2, standalone: Boolean): Intent =
            CommissioningActivity.createIntent(context, isDemo, deviceType, standalone)
                .setClass(context, InstallationRegistrationActivity::class.java)
                .putExtra("extra_flow_type", FlowType.INSTALLATION_REGISTRATION)
    }
}
