/*
 * Runs the venting step of the setup wizard. On view creation it prepares the result view, starts
 * collecting view-model events and then sends Load. Each event updates the pressure, unit,
 * progress or result display, or navigates away. User actions and lifecycle changes go back to the
 * view model as commands through sendCommand. Back and up navigation are intercepted with a
 * confirmation dialog while the view model reports that venting has not started, and onStop always
 * sends Cancel.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.example.VitocalVentingViewModel.ViewCommand
import com.example.VitocalVentingViewModel.ViewEvent
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentVitocalVentingBinding
import com.zenbetor.vizard.presentation.release.R
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.properties.ReadOnlyProperty
import java.util.Locale
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The layout ID passed to the base class is the one that bindingDelegate binds.
 */
class VitocalVentingFragment : BaseWizardFragment<VitocalVentingViewModel>(R.layout.fragment_vitocal_venting) {

    companion object {
        fun newInstance(
            setupSessionId: Int,
            viPlanId: Int,
        ): VitocalVentingFragment {
            // Arguments go through applyScreenNumbers, not the constructor, because the framework recreates
            // fragments with the no-argument constructor.
            val fragment = VitocalVentingFragment()
            // The session and plan IDs travel with the fragment instead of through constructor
            // parameters.
            fragment.applyScreenNumbers(setupSessionId, viPlanId)
            return fragment
        }
    }

    override val wizardScreen = WizardScreen.PERFORM_VITOCAL_VENTING

    /**
     * The binding is created from the fragment's view, so it is only usable between onViewCreated
     * and the view's destruction.
     */
    private val bindingDelegate: ReadOnlyProperty<Fragment, FragmentVitocalVentingBinding> = viewBinding(FragmentVitocalVentingBinding::bind)

    /**
     * Assigned only in setupResultView and only when a context exists; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var resultView: ResultView

    override val viewModel by viewModels<VitocalVentingViewModel> { viewModelFactory }

    override fun interceptBack(): Boolean {
        // When venting has not started, this shows the dialog and returns false; let discards the
        // Unit result. Otherwise it returns true without a dialog.
        return if (!viewModel.started) showWaitForVentingDialog(true).let { false } else true
    }

    override fun interceptNavigateUp(): Boolean {
        return if (!viewModel.started) showWaitForVentingDialog(false).let { false } else true
    }

    /**
     * exit is true when called from back and false from navigate-up, and it is forwarded unchanged
     * in ForceExit.
     */
    private fun showWaitForVentingDialog(exit: Boolean) {
        context?.let {
            MaterialAlertDialogBuilder(it, R.style.Widget_ViStart_Dialog).apply {

                setMessage(R.string.screen_wait_for_venting_process_turn_off_alert)

                setPositiveButton(R.string.common_yes) { _, _ ->
                    sendCommand(ViewCommand.ForceExit(exit))
                }
                // No action here; the dialog simply closes.
                setNegativeButton(R.string.common_no) { _, _ ->
                    // NOP
                }
            }.show()
        }
    }

    /**
     * Returns null and leaves resultView unassigned when there is no context. The action button is
     * disabled before that check, so it stays disabled until showVentingSuccess.
     */
    private fun setupResultView(): Unit? {
        binding.actionButton.isActionButtonEnabled = false
        return context?.let {
            resultView = ResultView(it)
        }
    }

    private val binding by bindingDelegate

    /**
     * Re-enables the button that setupResultView disabled and points its click at the next screen.
     */
    private fun showVentingSuccess() {
        resultView.showSuccess(binding.animationLayout, R.string.screen_venting_finished_successfully_message, R.string.screen_venting_finished_successfully_title)
        binding.actionButton.isActionButtonEnabled = true
        binding.actionButton.setActionButtonText(R.string.common_finish_button)
        binding.actionButton.setOnActionButtonClickListener {
            sendCommand(ViewCommand.OpenNextScreenCommand)
        }
    }

    private fun showVentingUnavailable() {
        context?.let {
            MaterialAlertDialogBuilder(it, R.style.Widget_ViStart_Dialog).apply {

                setMessage(R.string.venting_unavailable)

                setNeutralButton(R.string.common_proceed) { _, _ ->
                    sendCommand(ViewCommand.OpenNextScreenCommand)
                }
            }.show()
        }
    }

    private fun showPressure(pressure: Double) {
        // Formats to one decimal place with the default locale's separator, for example 2.345
        // becomes "2.3", or "2,3" in a comma-decimal locale.
        binding.pressure.text = String.format(Locale.getDefault(), "%.01f", pressure)
    }

    /**
     * Cancel is launched before super.onStop(), while the view lifecycle scope is still active.
     */
    override fun onStop() {
        sendCommand(ViewCommand.Cancel)
        super.onStop()
    }

    private fun setPressureUnit(bar: Boolean) {
        // true selects the bar label and false selects psi.
        binding.pressureUnit.text = if (bar) {
            getString(R.string.screen_basic_configuration_pressure_unit_bar)
        } else {
            getString(R.string.screen_basic_configuration_pressure_unit_psi)
        }
    }

    private fun setProgress(progress: Int) {
        binding.progressBar.progress = progress
    }

    private fun hidePressureLabel() {
        binding.pressureLabel.visibility = View.GONE
    }

    /**
     * Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
     * restarts with a new view.
     */
    private fun observeViewModelEvents() = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
        viewModel.events
            .collect { event ->
                when (event) {
                    ViewEvent.Restart -> hidePressureLabel()
                    is ViewEvent.OpenNextScreen -> openNextScreen(event.deviceType)
                    // Goes back through the activity's normal back handling.
                    ViewEvent.OtherUnitSelected -> requireActivity().onBackPressed()
                    ViewEvent.BarUnitSelected -> goToNextStep()

                    is ViewEvent.SetPressureUnit -> setPressureUnit(event.isBarUnit)
                    is ViewEvent.SetPressure -> showPressure(event.value)
                    is ViewEvent.SetProgressPercent -> setProgress(event.value)

                    // Dismissed shows the success result, and Completed shows the
                    // venting-unavailable dialog; both lead to OpenNextScreenCommand.
                    ViewEvent.Dismissed -> showVentingSuccess()
                    ViewEvent.Completed -> showVentingUnavailable()

                    is ViewEvent.UnexpectedError -> showError(event.throwable)
                }
            }
    }

    /**
     * Each command runs in its own coroutine in the view lifecycle scope, so calling this when no
     * view exists fails when viewLifecycleOwner is read.
     */
    private fun sendCommand(command: ViewCommand) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.triggerCommand(command)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // resultView is prepared before events can arrive, so success handling finds it set.
        setupResultView()

        // Collection starts before Load is sent, so events produced in response to Load already
        // have a collector.
        observeViewModelEvents()

        sendCommand(ViewCommand.Load)
    }
}
