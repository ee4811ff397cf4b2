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

class FlueGasCheckFragment : BasePresenterFragment<FlueGasSensorCheckViewModel>(R.layout.fragment_flue_gas_check), WizardView2 {

    private val binding by viewBinding(FragmentFlueGasCheckBinding::bind)
    private lateinit var deviceType: DeviceType

    private var resultView by autoClearedValue<ResultView>()
    private var dialog: AppDialog? = null
    private var isCommissioning: Boolean = false

    companion object Factory {
        fun newInstance(
            opponentTabId: Int,
            opponentTabHyperlinkId: Int
        ) = FlueGasCheckFragment().apply {
            this.setArgs(opponentTabId, opponentTabHyperlinkId)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        getPresenter().attachView(this)
        initActionButton()

        getPresenter().onViewReady()
        // The check starts only after the presenter has the view and onViewReady has run.
        getPresenter().startCheck()

        context?.let { setResultView(ResultView(it)) }
    }

    override fun onResume() {
        super.onResume()
        // The same receiver instance is unregistered in onDestroyView.
        context?.registerReceiver(receiver, IntentFilter("com.zenbetor.vizard.intent.action.NOTIFICATION"))
    }

    override fun onDestroyView() {
        context?.unregisterReceiver(receiver)
        // The stored dialog is dismissed so it does not outlive the view.
        dialog?.dismiss()
        super.onDestroyView()
    }

    private fun initActionButton() {
        binding.bottomSheet.apply {
            isActionButtonEnabled = false
            setOnActionButtonClickListener {
                getPresenter().onActionButtonClicked()
            }
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        // INVISIBLE keeps the progress view's space, so the layout does not shift.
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

        resultView.showFailure(
            binding.resultContainer,
            R.string.screen_flue_gas_result_failure_description,
            R.string.screen_flue_gas_result_failure_title
        )

        binding.bottomSheet.apply {
            // A failed check ends the flow with Finish instead of Continue.
            actionButtonText = getString(R.string.common_finish_button)
            isActionButtonEnabled = true
        }
    }

    override fun showSkip() {
        val binding = this.binding

        // A skip reuses the success styling with its own texts and still lets the user continue.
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

    override fun showPressureDialog(
        pressure: Double,
        unitBar: Boolean,
        pressureError: FlueGasSensorCheckViewModel.PressureDeviation
    ) {
        context?.let { ctx ->
            dialog = AppDialog.Builder(ctx, R.style.Widget_ViStart_Dialog).apply {
                setPositiveButton(R.string.screen_flue_gas_check_dialog_positive) { _, _ ->
                    getPresenter().onDialogPositiveClicked()
                }
                setNegativeButton(R.string.screen_flue_gas_check_dialog_negative) { _, _ ->
                    getPresenter().onDialogNegativeClicked()
                }
                setTitle(R.string.screen_flue_gas_check_dialog_title)
                // The chosen message gets the pressure and the unit label as format arguments, for
                // example 1.5 and the bar label.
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
            }.build()
        }
    }

    private fun setResultView(resultView: ResultView) {
        this.resultView = resultView
    }

    override fun cancelTimeout() {
        context?.let {
            cancelAlarm(it)
        }
    }

    override fun startTimeout(selectionTimeout: Int) {
        context?.let {
            // The value is passed on unchanged as milliseconds, so 300000 delays the notification
            // by five minutes.
            scheduleTimeoutNotification(it, selectionTimeout.toLong())
        }
    }

    // Builds the timeout notification and lets the alarm manager publish it after the delay
    private fun scheduleTimeoutNotification(context: Context, delayInMillis: Long): Unit? {
        // Tapping the notification opens the commissioning activity, and auto-cancel removes it
        // after the tap.
        val builder = AppNotification.Builder(context, "vistart_general")
            .setContentTitle(context.getString(R.string.notification_flue_gas_timeout_reached_headline))
            .setContentText(context.getString(R.string.notification_flue_gas_timeout_reached_subline))
            .setAutoCancel(true)
            .setStyle(
                AppNotification.BigTextStyle()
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

        val pendingIntent = createNotificationIntent(context, notification)

        // elapsedRealtime matches ELAPSED_REALTIME_WAKEUP and is unaffected by wall-clock changes.
        // Now 10000 plus a delay of 60000 fires at 70000.
        val futureInMillis = SystemClock.elapsedRealtime() + delayInMillis

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        return alarmManager?.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent)
    }

    private fun createNotificationIntent(context: Context, notification: Notification): PendingIntent {
        val notificationIntent = Intent(context, NotificationPublisher::class.java).apply {
            // NotificationPublisher gets both the id and the built notification from these extras.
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
        return PendingIntent.getActivity(
            context,
            7331,
            CommissioningActivity.createIntent(
                context,
                isCommissioning,
                deviceType
            ),
            PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    private fun cancelAlarm(context: Context): Unit? {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        return alarmManager?.cancel(createCommissioningIntent(context))
    }

    /**
     * The receiver is created with the fragment, so registering and unregistering use the same
     * instance.
     */
    private val receiver = NotificationActionReceiver()

    override fun getScreen(): WizardScreen {
        return WizardScreen.FLUE_GAS_CHECK
    }

    override fun navigateTo(wizardScreen: WizardScreen) {
        router.navigateTo(wizardScreen)
    }
}
