/*
 * Shows FillingVentingPresenter's filling or venting process as a passive view. onViewCreated
 * attaches the view, sets the process, wires Continue to onProcessAction and only then starts
 * observing. From then on the presenter pushes texts, pressure values, the range, the timer and
 * the Continue state. The pressure unit is kept in unitLabel and shared by the range and value
 * texts. The one held dialog is dismissed when the view is destroyed. The process comes from the
 * arguments and falls back to filling.
 */
package com.zenbetor.vizard.presentation.view.performAction.impl

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.example.BasePresenterFragment
import com.example.FillingVentingPresenter
import com.example.FillingVentingPresenter.ProcessType
import com.example.FillingVentingView
import com.example.Timeout
import com.example.WaterPressureConfiguration
import com.example.viewBinding
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentPerformActionBinding
import com.zenbetor.vizard.presentation.release.R
import java.util.concurrent.TimeUnit

/**
 * The filling or venting of the heating system (PERFORM_FILLING, PERFORM_VENTING): the device's
 * process as [FillingVentingPresenter] runs it, the water pressure against its range, the venting
 * time; Continue ends the process.
 */
class PerformActionFragment :
    BasePresenterFragment<FillingVentingPresenter>(R.layout.fragment_perform_action), FillingVentingView {

    private val binding by viewBinding(FragmentPerformActionBinding::bind)

    /**
     * The last dialog shown. It is kept so onDestroyView and dismissPressureCalculator can close
     * it.
     */
    private var dialog: AlertDialog? = null

    /**
     * Starts as bar until setBarUnit runs. Both pressure texts read it.
     */
    private var unitLabel = R.string.screen_basic_configuration_pressure_unit_bar

    private val process: ProcessType
        get() = arguments?.getSerializable(KEY_PROCESS) as? ProcessType ?: ProcessType.FILLING

    override val wizardScreen: WizardScreen
        get() = if (process == ProcessType.FILLING) WizardScreen.PERFORM_FILLING else WizardScreen.PERFORM_VENTING

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        // Set before observing starts, so the observation begins with the right process.
        presenter.setCurrentProcess(process)
        binding.bottomSheet.setActionButtonText(R.string.common_continue_button)
        // Continue stays off until the presenter enables it, or until the standby or no-sensor
        // screens do.
        binding.bottomSheet.setActionButtonEnabled(false)
        binding.bottomSheet.setOnActionButtonClickListener { presenter.onProcessAction() }
        // Started last, once the button is wired.
        presenter.observeFillingVentingAndSwitch()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // Closes any open alert before the presenter is told the view is gone.
        dialog?.dismiss()
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    private fun showTexts(@StringRes title: Int, @StringRes description: Int) {
        binding.title.setText(title)
        binding.description.setText(description)
    }

    override fun showFilling() = showTexts(R.string.screen_perform_filling_title, R.string.screen_perform_filling_description)

    override fun showFillingVitocal250() =
        showTexts(R.string.screen_perform_filling_title, R.string.screen_perform_filling_vitocal_description)

    override fun showVenting() = showTexts(R.string.screen_perform_venting_title, R.string.screen_perform_venting_description)

    override fun showFillingStart() =
        showTexts(R.string.screen_perform_filling_title, R.string.screen_perform_filling_start_description)

    override fun showVentingStart() =
        showTexts(R.string.screen_perform_venting_title, R.string.screen_perform_venting_start_description)

    override fun showStandbyScreen() {
        showTexts(R.string.screen_perform_filling_title, R.string.screen_perform_filling_standby_description)
        // These states let the user go on right away.
        setContinueEnabled(true)
    }

    override fun showVentingWithoutSensor() {
        showTexts(R.string.screen_perform_venting_title, R.string.screen_perform_venting_without_sensor_description)
        setContinueEnabled(true)
    }

    /** The device still vents: stopping it ends the process. */
    override fun showVentingCompleted() {
        // Overwrites the held dialog. Continue asks the presenter to finish the process.
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.screen_perform_venting_title)
            .setMessage(R.string.screen_perform_venting_turn_off_alert)
            .setPositiveButton(R.string.common_continue_button) { _, _ -> presenter.finishProcess() }
            .show()
    }

    override fun setBarUnit(useBar: Boolean) {
        unitLabel = if (useBar) R.string.screen_basic_configuration_pressure_unit_bar else R.string.screen_basic_configuration_pressure_unit_psi
    }

    override fun showPressureInfo(useBar: Boolean, configuration: WaterPressureConfiguration) {
        // The unit is updated first, so the range and later values use it.
        setBarUnit(useBar)
        binding.pressureRange.text = getString(
            R.string.screen_perform_pressure_range,
            presenter.getMinPressureDisplay(),
            presenter.getMaxPressureDisplay(),
            getString(unitLabel)
        )
    }

    override fun showPressureInfoVitocal(useBar: Boolean, configuration: WaterPressureConfiguration) =
        showPressureInfo(useBar, configuration)

    override fun updatePressureDisplay(pressure: Double, isFilling: Boolean, level: FillingVentingPresenter.PressureLevel) {
        binding.pressure.text = getString(R.string.screen_perform_pressure_value, pressure, getString(unitLabel))
        // One color for IDEAL_RANGE, the other for every other level.
        binding.pressure.setTextColor(
            if (level == FillingVentingPresenter.PressureLevel.IDEAL_RANGE) 0xFF2E7D32.toInt() else 0xFFC62828.toInt()
        )
    }

    override fun clearPressureDisplay() {
        binding.pressure.text = ""
        binding.pressureRange.text = ""
    }

    override fun setContinueEnabled(enabled: Boolean) = binding.bottomSheet.setActionButtonEnabled(enabled)

    override fun setVentingInProgress(inProgress: Boolean) {
        binding.progressView.visibility = if (inProgress) View.VISIBLE else View.GONE
    }

    override fun dismissPressureCalculator() {
        // Dismisses whatever dialog is held, including the venting alert.
        dialog?.dismiss()
    }

    /**
     * Shows only the remaining time.
     */
    override fun updateTimer(timer: Timeout, maxMillis: Long) = showRemainingTime(timer.getRemainingMillis())

    override fun showRemainingTime(remainingMillis: Long) {
        binding.timer.visibility = View.VISIBLE
        // Whole minutes, rounded down, with negatives shown as 0: 119000 ms becomes 1 and -500
        // becomes 0.
        binding.timer.text = getString(
            R.string.screen_perform_remaining_time,
            TimeUnit.MILLISECONDS.toMinutes(remainingMillis.coerceAtLeast(0)).toInt()
        )
    }

    override fun hideTimer() {
        binding.timer.visibility = View.GONE
    }

    /**
     * Restores the process's base texts.
     */
    override fun refreshScreen() = if (process == ProcessType.FILLING) showFilling() else showVenting()

    override fun onPrevious() = requireActivity().onBackPressedDispatcher.onBackPressed()
    override fun onNext() = super<BasePresenterFragment>.onNext()
    override fun onFinished() = super<BasePresenterFragment>.onFinished()
    override fun onSkip() = super<BasePresenterFragment>.onSkip()
    override fun onRetry() = super<BasePresenterFragment>.onRetry()
    override fun onCancel() = super<BasePresenterFragment>.onCancel()
    override fun showDialog(url: String, message: String?, showImmediately: Boolean?) =
        super<BasePresenterFragment>.showDialog(url, message, showImmediately)
    override fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) =
        super<BasePresenterFragment>.navigateTo(screen, screenNumber, screenCount, *params)

    companion object {
        private const val KEY_PROCESS = "current_process"

        fun newInstance(screenNumber: Int, screenCount: Int, process: ProcessType) =
            PerformActionFragment().apply {
                applyScreenNumbers(screenNumber, screenCount)
                // Stored in the bundle applyScreenNumbers left in place; requireArguments throws
                // if there is none.
                requireArguments().putSerializable(KEY_PROCESS, process)
            }
    }
}
