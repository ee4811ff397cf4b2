package com.example

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.getSystemService
import com.zenbetor.vizard.presentation.release.R

/**
 * Posts [notification] once the broadcast finishes with an OK result, creating the general
 * notification channel first where needed.
 *
 * @property notificationId Id of the notification
 * @property notification Notification that will be sent
 */
internal class NotificationPostReceiver(
    private val notificationId: Int,
    private val notification: Notification
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only an OK result posts; any other result code set during the broadcast drops the
        // notification.
        if (resultCode != Activity.RESULT_OK) return
        val notificationManager = context.getSystemService<NotificationManager>()
        // Notification channels exist only from Android O; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when missing, with its name from a string resource.
            if (notificationManager?.getNotificationChannel("vistart_general") == null) {
                notificationManager?.createNotificationChannel(
                    NotificationChannel("vistart_general", context.getString(R.string.common_general), NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
        }
        // Nothing is posted when the notification service is unavailable.
        notificationManager?.notify(notificationId, notification)
    }
}
