/*
 * Chooses the button state for a device. When identification is requested or forced, it wraps the
 * Android ID in an identified state; otherwise it returns an anonymous state backed by analytics.
 */
package com.example

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

class DeviceIdentityProvider(
    private val analytics: AnalyticsTracker,
    private val context: Context,
) : StorageHandle {

    /**
     * HardwareIds lint is suppressed because ANDROID_ID is read from Settings.Secure.
     */
    @SuppressLint("HardwareIds")
    override fun stateFor(identifyDevice: Boolean, forceIdentify: Boolean): ButtonStates.ButtonState =
        if (identifyDevice || forceIdentify) {
            IdentifiedButtonState(
                DeviceIdentity(
                    Settings.Secure.getString(
                        context.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )
            )
        } else {
            AnonymousButtonState(analytics)
        }
}
