package com.zenbetor.vizard.presentation.util

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The alarm of a wizard screen fires: its notification is posted unless an open screen takes it.
 * One test method: the application (and the WorkManager it sets up) is made once per test.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPublisherTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val notificationManager = context.getSystemService(NotificationManager::class.java)!!

    /** Sets the alarm as the flue-gas screen does and lets it fire. */
    private fun fireAlarm(id: Int) {
        val notification = Notification.Builder(context, "vistart_general").setContentTitle("check").build()
        val intent = Intent(context, NotificationPublisher::class.java)
            .putExtra(NotificationPublisher.NOTIFICATION_ID, id)
            .putExtra(NotificationPublisher.NOTIFICATION, notification)
        val pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(AlarmManager::class.java)!!
        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 60000, pendingIntent)
        shadowOf(alarmManager).getNextScheduledAlarm()!!.operation!!.send()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun postsTheNotificationWhenTheAlarmFiresUnlessAnOpenScreenTakesIt() {
        fireAlarm(7331)
        assertEquals("check", shadowOf(notificationManager).getNotification(7331).extras.getString(Notification.EXTRA_TITLE))
        assertEquals(1, shadowOf(notificationManager).notificationChannels.size)

        // an open screen takes the broadcast: nothing is posted
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                resultCode = Activity.RESULT_CANCELED
            }
        }, IntentFilter(NotificationPublisher.ACTION_NOTIFICATION))
        fireAlarm(1338)
        assertNull(shadowOf(notificationManager).getNotification(1338))
    }
}
