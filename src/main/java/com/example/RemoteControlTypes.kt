package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.release.R

/**
 * The remote controls a mixer circuit can be assigned (HeatingConfig.RemoteControl order) and their
 * labels.
 */
object RemoteControlTypes {

    fun typeOf(config: HeatingConfig): HeatingConfig.RemoteControl =
        config.remoteControl ?: HeatingConfig.RemoteControl.NOTHING

    /** One label for each remote control, "nothing" first; every device names them alike. */
    @Suppress("UNUSED_PARAMETER")
    fun optionLabels(context: Context, deviceType: DeviceType2): List<String> =
        HeatingConfig.RemoteControl.values().map {
            if (it == HeatingConfig.RemoteControl.NOTHING) context.getString(R.string.screen_system_scheme_hc_option_nothing)
            else context.getString(R.string.screen_setup_remote_control_option, it.ordinal)
        }
}
