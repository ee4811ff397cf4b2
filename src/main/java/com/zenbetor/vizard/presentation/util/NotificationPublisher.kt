package com.zenbetor.vizard.presentation.util

import android.app.Activity
import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.example.NotificationPostReceiver

/**
 * Receives the alarm that a wizard screen sets and hands its notification on as an ordered
 * "com.zenbetor.vizard.intent.action.NOTIFICATION" broadcast. A screen that is open registers a
 * receiver for that action and can take the result away; otherwise [NotificationPostReceiver]
 * posts the notification at the end of the broadcast.
 */
class NotificationPublisher : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notificationId = intent.getIntExtra(NOTIFICATION_ID, 0)
        val notification = intent.getParcelableExtra<Notification>(NOTIFICATION) ?: return
        context.sendOrderedBroadcast(
            Intent(ACTION_NOTIFICATION).setPackage(context.packageName),
            null,
            NotificationPostReceiver(notificationId, notification),
            null,
            Activity.RESULT_OK,
            null,
            null
        )
    }

    companion object {
        const val NOTIFICATION_ID = "notification_id"
        const val NOTIFICATION = "notification"
        const val ACTION_NOTIFICATION = "com.zenbetor.vizard.intent.action.NOTIFICATION"
    }
}
