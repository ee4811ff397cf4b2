/*
 * A wizard screen that runs a flue gas sensor check and shows its result. onViewCreated attaches
 * the presenter, disables the action button, starts the presenter's checks, creates the result
 * view and registers a notification receiver. The presenter then drives the screen through the
 * progress, success, failure, skip and pressure-deviation callbacks. startTimeout sets an exact
 * alarm that makes NotificationPublisher post a timeout notification later, and cancelTimeout
 * removes that alarm. onDestroyView unregisters the receiver and dismisses any open dialog, and
 * the navigation calls are passed to BasePresenterFragment.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.FragmentFlueGasCheckBinding
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.util.NotificationPublisher
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat

class FlueGasCheckFragment : BasePresenterFragment<FlueGasSensorCheckViewModel>(R.layout.fragment_flue_gas_check), WizardView2 {

    private val binding by viewBinding(FragmentFlueGasCheckBinding::bind)

    /**
     * Created in onViewCreated only when a context is attached; the show methods below assume it
     * has been set.
     */
    private var resultView by autoClearedValue<ResultView>()
    /**
     * Keeps the most recent pressure dialog so onDestroyView can dismiss it; each new dialog
     * replaces the reference.
     */
    private var dialog: AlertDialog? = null

    companion object Factory {
        fun newInstance(
            screenNumber: Int,
            screenCount: Int
        ) = FlueGasCheckFragment().apply {
            this.applyScreenNumbers(screenNumber, screenCount)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // attachView comes first so presenter callbacks triggered by the calls below reach this
        // view, and the button is disabled before any result can enable it.
        presenter.attachView(this)
        initActionButton()

        presenter.onViewReady()
        presenter.observeInstallationWizard()
        presenter.checkFlueGasSensorMode()

        context?.let { resultView = ResultView(it) }
        // Paired with the unregisterReceiver call in onDestroyView, so the receiver only listens
        // while the view exists.
        context?.registerReceiver(receiver, IntentFilter("com.zenbetor.vizard.intent.action.NOTIFICATION"))
    }

    override fun onDestroyView() {
        context?.unregisterReceiver(receiver)
        dialog?.dismiss()
        super.onDestroyView()
    }

    private fun initActionButton() {
        binding.bottomSheet.apply {
            isActionButtonEnabled = false
            setOnActionButtonClickListener {
                presenter.navigateAfterResult()
            }
        }
    }

    override fun setTestRunning(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the progress view's layout space, so the surrounding
        // layout does not shift.
        binding.progressView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun showSuccess() {
        val binding = this.binding

        resultView.showSuccess(
            binding.resultContainer,
            R.string.screen_flue_gas_result_success_description,
            R.string.screen_flue_gas_result_success_title
        )

        binding.bottomSheet.apply {
            actionButtonText = getString(R.string.common_continue_button)
            isActionButtonEnabled = true
        }
    }

    override fun showFailure() {
        val binding = this.binding

        resultView.showError(
            binding.resultContainer,
            R.string.screen_flue_gas_result_failure_title,
            R.string.screen_flue_gas_result_failure_description
        )

        binding.bottomSheet.apply {
            // A failure relabels the button to finish, while success and skip relabel it to
            // continue; navigateAfterResult decides where it leads.
            actionButtonText = getString(R.string.common_finish_button)
            isActionButtonEnabled = true
        }
    }

    override fun showSkip() {
        val binding = this.binding

        resultView.showSuccess(
            binding.resultContainer,
            R.string.screen_flue_gas_skip_description,
            R.string.screen_flue_gas_skip_title
        )

        binding.bottomSheet.apply {
            actionButtonText = getString(R.string.common_continue_button)
            isActionButtonEnabled = true
        }
    }

    override fun showPressureDeviation(
        pressure: Double,
        unitBar: Boolean,
        pressureError: FlueGasSensorCheckViewModel.PressureDeviation
    ) {
        context?.let { ctx ->
            dialog = AlertDialog.Builder(ctx, R.style.Widget_ViStart_Dialog).apply {
                setPositiveButton(R.string.screen_flue_gas_check_dialog_positive) { _, _ ->
                    presenter.showAskForFilling()
                }
                setNegativeButton(R.string.screen_flue_gas_check_dialog_negative) { _, _ ->
                    presenter.startTest()
                }
                setTitle(R.string.screen_flue_gas_check_dialog_title)
                setMessage(getString(
                    when (pressureError) {
                        FlueGasSensorCheckViewModel.PressureDeviation.PRESSURE_TOO_LOW -> R.string.screen_flue_gas_check_dialog_message
                        FlueGasSensorCheckViewModel.PressureDeviation.PRESSURE_TOO_HIGH -> R.string.screen_flue_gas_check_too_high_pressure_dialog_message
                    },
                    pressure,
                    if (unitBar) {
                        getString(R.string.screen_basic_configuration_pressure_unit_bar)
                    } else {
                        getString(R.string.screen_basic_configuration_pressure_unit_psi)
                    }
                ))
            }.show()
        }
    }

    override fun cancelTimeout() {
        context?.let {
            cancelAlarm(it)
        }
    }

    override fun startTimeout(selectionTimeout: Int) {
        context?.let {
            // The Int timeout is passed on as a delay in milliseconds, so 60000 fires the
            // notification about one minute later.
            scheduleTimeoutNotification(it, selectionTimeout.toLong())
        }
    }

    // Builds the timeout notification and lets the alarm manager publish it after the delay
    private fun scheduleTimeoutNotification(context: Context, delayInMillis: Long): Unit? {
        // Tapping the notification opens the commissioning activity via the content intent, and
        // auto-cancel removes the notification after the tap.
        val builder = NotificationCompat.Builder(context, "vistart_general")
            .setContentTitle(context.getString(R.string.notification_flue_gas_timeout_reached_headline))
            .setContentText(context.getString(R.string.notification_flue_gas_timeout_reached_subline))
            .setAutoCancel(true)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(context.getString(R.string.notification_flue_gas_timeout_reached_subline))
            )
            .setSmallIcon(R.drawable.ic_bell)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_bell
                )
            )
            .setContentIntent(createCommissioningIntent(context))

        val notification = builder.build()

        // The notification travels as an extra on a broadcast to NotificationPublisher, which the
        // alarm fires.
        val pendingIntent = createNotificationIntent(context, notification)

        // Elapsed realtime keeps counting during deep sleep and ignores wall-clock changes; the
        // WAKEUP type wakes the device to deliver it.
        val futureInMillis = SystemClock.elapsedRealtime() + delayInMillis

        // Returns null, and schedules nothing, when the alarm service is unavailable.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        return alarmManager?.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent)
    }

    private fun createNotificationIntent(context: Context, notification: Notification): PendingIntent {
        val notificationIntent = Intent(context, NotificationPublisher::class.java).apply {
            // The id, request code and target class match those in cancelAlarm; PendingIntent
            // matching ignores extras, so cancelAlarm reaches this same alarm.
            putExtra(NotificationPublisher.NOTIFICATION_ID, 7331)
            putExtra(NotificationPublisher.NOTIFICATION, notification)
        }
        return PendingIntent.getBroadcast(
            context,
            7331,
            notificationIntent,
            PendingIntent.FLAG_ONE_SHOT
        )
    }

    private fun createCommissioningIntent(context: Context): PendingIntent {
        // Demo mode and device type come from the host activity so the reopened activity resumes
        // the same setup; requireActivity throws if the fragment is detached, and
        // FLAG_CANCEL_CURRENT replaces an earlier intent with this request code.
        return PendingIntent.getActivity(
            context,
            7331,
            (requireActivity() as CommissioningHost).let { CommissioningActivity.createIntent(context, it.isDemoMode, it.deviceType) },
            PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    private fun cancelAlarm(context: Context): Unit? {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        return alarmManager?.cancel(
            PendingIntent.getBroadcast(context, 7331, Intent(context, NotificationPublisher::class.java), PendingIntent.FLAG_ONE_SHOT)
        )
    }

    /**
     * Initialized when the fragment is constructed, so it already exists when onViewCreated
     * registers it.
     */
    private val receiver = NotificationActionReceiver()

    override val wizardScreen = WizardScreen.FLUE_GAS_CHECK

    override fun navigateTo(screen: WizardScreen) {
        // Navigating without numbers passes zero for the screen number and screen count.
        navigateTo(screen, 0, 0)
    }

    /**
     * Going back goes through the activity's back dispatcher instead of the presenter.
     */
    override fun onPrevious() = requireActivity().onBackPressedDispatcher.onBackPressed()
    /**
     * The super qualifier picks BasePresenterFragment's implementation where WizardView2 declares
     * the same member.
     */
    override fun onNext() = super<BasePresenterFragment>.onNext()
    override fun onFinished() = super<BasePresenterFragment>.onFinished()
    override fun onSkip() = super<BasePresenterFragment>.onSkip()
    override fun onRetry() = super<BasePresenterFragment>.onRetry()
    override fun onCancel() = super<BasePresenterFragment>.onCancel()
    override fun showDialog(url: String, message: String?, showImmediately: Boolean?) =
        super<BasePresenterFragment>.showDialog(url, message, showImmediately)
    override fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) =
        super<BasePresenterFragment>.navigateTo(screen, screenNumber, screenCount, *params)

    /**
     * Hiding progress only hides the progress view; the result and button stay as they are.
     */
    override fun hideProgress() = setTestRunning(false)
}
