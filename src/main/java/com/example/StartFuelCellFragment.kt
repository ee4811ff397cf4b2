/*
 * Drives the fuel cell start-up screen of the commissioning wizard. The presenter pushes process
 * steps, electrical power and progress into this view, and the action button calls
 * presenter.finish once it is enabled at 100 percent progress or after a non-crash error. On a
 * start routine or power generation timeout, the fragment builds a notification and schedules it
 * through AlarmManager, to be broadcast to NotificationPublisher when the timeout elapses.
 * cancelNotification removes that pending alarm. It finds the alarm only because it uses the same
 * request code, 1338, and the same target class.
 */
package com.example

import androidx.core.app.NotificationManagerCompat
import com.zenbetor.vizard.presentation.databinding.FragmentStartFuelCellBinding
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.view.View
import androidx.core.app.NotificationCompat
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.domain.exception.ReportableException
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.util.NotificationPublisher
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class StartFuelCellFragment : BasePresenterFragment<FuelCellTestPresenter>(R.layout.fragment_start_fuel_cell), FuelCellView {

    companion object {
        /**
         * Builds the fragment and records the wizard screen number and sub-number through
         * applyScreenNumbers.
         */
        fun newInstance(number: Int, subNumber: Int): StartFuelCellFragment {
            val fragment = StartFuelCellFragment()
            fragment.applyScreenNumbers(number, subNumber)
            return fragment
        }
    }

    override val wizardScreen = WizardScreen.START_FUEL_CELL

    private val binding by viewBinding(FragmentStartFuelCellBinding::bind)

    @Inject
    lateinit var deviceType: DeviceType2

    /**
     * Not reassigned in this class, so the activity intent behind the notification is always built
     * with this false.
     */
    private var showNavigation: Boolean = false

    /**
     * Created in onViewCreated only when a context exists; showException uses it without a check,
     * so errors must arrive after view creation.
     */
    private lateinit var resultView: ResultView

    private fun setupActionButton() {
        binding.startFuelCellActionBottomSheet.apply {
            // Starts disabled. setProgress enables it at exactly 100, and showException enables it
            // after a non-crash error.
            setActionButtonEnabled(false)
            setOnActionButtonClickListener {
                presenter.finish()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        setupActionButton()

        context?.let { context -> resultView = ResultView(context) }
    }

    override fun updateProcessNumber(processNumber: ProcessStep, electricalPower: Int) {
        with(binding) {
            // The text is rebuilt from scratch on each call: the fixed description, a newline, the
            // label for the step, then a power line if the power is positive.
            val requiredSteps = getString(R.string.screen_start_up_fuel_cell_process_description)
            val stringBuilder = SpannableStringBuilder(requiredSteps)
            stringBuilder.append("\n")

            // Steps not listed add no label, which leaves the description followed by a trailing
            // newline.
            when (processNumber) {
                ProcessStep.PREPARATION -> stringBuilder.append(getString(R.string.screen_start_up_fuel_cell_process_water_filling_preparation))
                ProcessStep.WATER_FILLING -> stringBuilder.append(getString(R.string.screen_start_up_fuel_cell_process_water_filling))
                // TEST_RUN3_COMPLETED shows the de-airing label, the same as the two de-airing
                // steps.
                ProcessStep.DEAIRING_1,
                ProcessStep.DEAIRING_2,
                ProcessStep.TEST_RUN3_COMPLETED -> stringBuilder.append(getString(R.string.screen_start_up_fuel_cell_process_water_de_airing))
                ProcessStep.STARTUP_1,
                ProcessStep.STARTUP_2,
                ProcessStep.STARTUP_3,
                ProcessStep.STARTUP_4,
                ProcessStep.STARTUP_5 -> stringBuilder.append(getString(R.string.screen_start_up_fuel_cell_process_FCU))
                ProcessStep.GENERATION_1,
                ProcessStep.GENERATION_2 -> stringBuilder.append(getString(R.string.screen_start_up_fuel_cell_process_power_generation))
                else -> {
                    // no-op
                }
            }

            // Zero or negative power adds no line. For 500, the text ends with the current-power
            // label, a space and the formatted value for 500, and only that value is set in medium
            // sans-serif.
            if (electricalPower > 0) {
                stringBuilder.append("\n")
                stringBuilder.append(getString(R.string.screen_start_up_fuel_cell_process_current_power_generation))
                stringBuilder.append(" ")
                // The span covers only the appended value; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                // appended later from inheriting it.
                val typeface = TypefaceSpan("sans-serif-medium")
                stringBuilder.append(
                    getString(R.string.screen_start_up_fuel_cell_process_power_value, electricalPower),
                    typeface,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            startFuelCellProcess.text = stringBuilder
        }
    }

    override fun setProgress(progress: Int) {
        with(binding) {
            startFuelCellProgressBar.progress = progress
            // Any other value, including a later drop below 100, disables the button again.
            startFuelCellActionBottomSheet.setActionButtonEnabled(progress == 100)
        }
    }

    override fun showException(exception: ReportableException, tag: String?) {
        with(binding) {
            // A crash leaves this screen for the action-required screen, which shows an error
            // illustration and a restart option; other errors are shown in place.
            if (exception is ReportableException.FuelCell.FuelCellCrashed) {
                navigateTo(
                    WizardScreen.ACTION_REQUIRED,
                    0,
                    0,
                    R.string.common_illustration_text_error,
                    R.string.common_illustration_details_unknown_error,
                    R.drawable.ic_action_more,
                    R.string.common_restart,
                )
            } else {
                resultView.showException(resultContainer, exception, tag)
                startFuelCellActionBottomSheet.apply {
                    // After an error the button reads finish and is enabled whatever the progress,
                    // so presenter.finish can still run.
                    setActionButtonText(getString(R.string.common_finish_button))
                    setActionButtonEnabled(true)
                }
            }
        }
    }

    override fun cancelNotification() {
        // Without a context, as when the fragment is detached, no alarm is cancelled.
        context?.let {
            cancelAlarm(it)
        }
    }

    private fun cancelAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val intent = Intent(context, NotificationPublisher::class.java)
        // FLAG_NO_CREATE returns an existing matching PendingIntent or null, so nothing new is
        // created here. Matching needs request code 1338 and an intent for NotificationPublisher,
        // and intent extras are ignored.
        PendingIntent.getBroadcast(
            context,
            1338,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_NO_CREATE
        )?.let { alarmManager?.cancel(it) }
    }

    override fun onPowerGenerationTimeout(timeoutInMillis: Int) {
        // Both timeout callbacks refresh the on-screen notification hint and schedule a
        // notification; they differ only in their text resources.
        context?.let { context ->
            updateNotificationStatus(TimeUnit.MILLISECONDS.toMinutes(timeoutInMillis.toLong()))
            createNotification(
                context,
                R.string.notification_electricity_power_generation_timeout_reached_headline,
                R.string.notification_electricity_power_generation_timeout_reached_subline,
                timeoutInMillis.toLong()
            )
        }
    }

    override fun onStartRoutineTimeout(timeoutInMillis: Int) {
        context?.let { context ->
            updateNotificationStatus(TimeUnit.MILLISECONDS.toMinutes(timeoutInMillis.toLong()))
            createNotification(
                context,
                R.string.notificaton_fuel_cell_start_routine_timeout_reached_headline,
                R.string.notification_fuel_cell_start_up_routine_timeout_reached_subline,
                timeoutInMillis.toLong()
            )
        }
    }

    private fun createNotification(
        context: Context,
        title: Int,
        message: Int,
        timeoutInMillis: Long
    ): Notification {
        // On Android 8 and later, the notification appears only if a channel with this id exists.
        val builder = NotificationCompat.Builder(context, "vistart_general")
        builder.setContentTitle(context.getString(title))
        builder.setContentText(context.getString(message))
        builder.setAutoCancel(true)
        val bigTextStyle = NotificationCompat.BigTextStyle()
        // The same message is also set as big text, so the expanded notification can show it
        // beyond one line.
        bigTextStyle.bigText(context.getString(message))
        builder.setStyle(bigTextStyle)
        builder.setSmallIcon(R.drawable.ic_bell)
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        // Decoded through the fragment's resources, while the other calls go through the passed
        // context.
        builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_bell))
        builder.setContentIntent(getNotificationPendingIntent(context))

        val notification = builder.build()
        // Elapsed realtime keeps counting during deep sleep, and ELAPSED_REALTIME_WAKEUP wakes the
        // device; a 600000 ms timeout fires ten minutes from now.
        val triggerTime = SystemClock.elapsedRealtime() + timeoutInMillis
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        getAlarmPendingIntent(getContext(), notification)?.let { alarmManager?.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, it) }
        return notification
    }

    private fun getNotificationPendingIntent(context: Context): PendingIntent {
        // Tapping the notification opens the commissioning activity; FLAG_CANCEL_CURRENT drops any
        // earlier PendingIntent with this code, so the new extras apply.
        val intent = CommissioningActivity.newInstance(context, showNavigation, deviceType, false)
        // 1338 is used as the notification id and as the request code of its pending intents
        return PendingIntent.getActivity(
            context,
            1338,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    private fun getAlarmPendingIntent(context: Context?, notification: Notification): PendingIntent? {
        context?.let { activity ->
            val intent = Intent(activity, NotificationPublisher::class.java)
            intent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1338)
            intent.putExtra(NotificationPublisher.NOTIFICATION, notification)
            return PendingIntent.getBroadcast(
                activity,
                1338,
                intent,
                PendingIntent.FLAG_ONE_SHOT
            )
        }
        return null
    }

    private fun updateNotificationStatus(notificationTimerInMinutes: Long) {
        with(binding) {
            context?.let { context ->
                val isNotificationPermissionGranted = NotificationManagerCompat.from(context).areNotificationsEnabled()
                // The enabled text shows the timeout in whole minutes, truncated, so 90000 ms
                // shows 1. The disabled case shows the venting screen's notice with an inactive
                // bell.
                if (isNotificationPermissionGranted) {
                    permissionDescription.text = getString(
                        R.string.screen_start_up_fuel_cell_notifications_enabled_label,
                        notificationTimerInMinutes
                    )
                    notificationIcon.setImageResource(R.drawable.ic_bell)
                } else {
                    permissionDescription.setText(R.string.screen_wait_for_venting_notifications_disabled)
                    notificationIcon.setImageResource(R.drawable.ic_bell_not_active)
                }
            }
        }
    }
}
