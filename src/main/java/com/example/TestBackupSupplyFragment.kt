/*
 * Wizard screen for the backup supply test, driven by its presenter. On view creation, it attaches
 * to the presenter and prepares a bottom sheet whose action button starts disabled. Presenter
 * callbacks start a count-up timer, show a success result that enables Continue, or open a
 * non-cancelable error dialog. The dialog's back button hands control back to the presenter. The
 * dialog is dismissed in onDestroyView and the timer is cancelled in onDestroy.
 */
package com.example

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentTestBackupSupplyBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.CountTimerView

class TestBackupSupplyFragment :
    BasePresenterFragment<TestBackupSupplyPresenter>(R.layout.fragment_test_backup_supply),
    TestBackupSupplyView {

    private val binding by viewBinding { FragmentTestBackupSupplyBinding.bind(it) }
    private val screen = WizardScreen.TEST_BACKUP_SUPPLY
    override val wizardScreen: WizardScreen
        get() = screen
    private var dialog: Dialog? = null
    /**
     * Assigned only in setupBottomSheet, and only when a context exists; hideLoading must not run
     * before that, or reading it throws.
     */
    private lateinit var resultView: ResultView

    override fun showDeviceList(timer: Timeout) = with(binding.countTimer) {
        // The direction is set before start so that the timer counts up from the start.
        direction = CountTimerView.Direction.COUNT_UP
        start(timer, 0L)
    }

    private fun setupBottomSheet(): Unit = with(binding.bottomSheet) {
        setActionButtonEnabled(false)
        setOnActionButtonClickListener(::onActionButtonClick)
        // If the fragment has no context, the method returns before creating resultView, leaving
        // it uninitialized.
        resultView = ResultView(this@TestBackupSupplyFragment.context ?: return)
    }

    companion object Factory {
        fun newInstance(stepNumber: Int, totalSteps: Int): TestBackupSupplyFragment {
            return TestBackupSupplyFragment().apply { applyScreenNumbers(stepNumber, totalSteps) }
        }
    }

    private fun onActionButtonClick(v: View) {
        presenter.onContinueClicked()
    }

    private fun onBackDialogClick(dialog: DialogInterface, which: Int) {
        presenter.onBackClicked()
    }

    override fun showLoading() {
        activity?.onBackPressed()
    }

    override fun hideLoading() {
        resultView.showSuccess(
            binding.resultContainer,
            R.string.screen_test_backup_power_supply_completed_description,
            R.string.common_success
        )
        binding.bottomSheet.setActionButtonText(getString(R.string.common_continue_button))
        // This is the only place the action button is enabled, so Continue cannot be pressed
        // before the success result is shown.
        binding.bottomSheet.setActionButtonEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before setupBottomSheet runs, so callbacks that arrive during
        // attach happen before resultView exists.
        presenter.attachView(this)
        setupBottomSheet()
    }

    override fun showError() {
        val context = context ?: return
        val builder = AlertDialog.Builder(context, R.style.Widget_ViStart_Dialog)
        with(builder) {
            setNegativeButton(R.string.common_back, ::onBackDialogClick)
            setTitle(R.string.screen_test_backup_power_supply_failure_title)
            setMessage(getString(R.string.screen_test_backup_power_supply_failure_message))
            // Back presses and outside touches cannot dismiss the dialog, so the user leaves only
            // through the back button, which calls presenter.onBackClicked.
            this.setCancelable(false)
            // The shown dialog is kept so that onDestroyView can dismiss it rather than leave it
            // attached to a destroyed view.
            dialog = this.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
    }

    override fun onDestroy() {
        // The timer is cancelled before the superclass teardown runs.
        binding.countTimer.cancelTimer()
        super.onDestroy()
    }
}
