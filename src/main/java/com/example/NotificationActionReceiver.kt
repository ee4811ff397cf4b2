package com.example

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered by a screen that set an alarm while it is open: it takes the alarm's ordered
 * broadcast, so the notification is not posted over the screen that already shows the state.
 */
class NotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        resultCode = Activity.RESULT_CANCELED
    }
}
