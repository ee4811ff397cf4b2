/*
 * Shows the plug 96 rows from the view model's items state and reacts to its one-shot effects:
 * moving to the next screen, showing an error, opening a picker, or closing the wizard. Adapter
 * commands, the continue button, picker choices and the first refresh all go to the view model as
 * actions. Each action is sent in its own coroutine. All collecting and sending is bound to the
 * view's lifecycle.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.Plug96ViewModel.Action
import com.example.Plug96ViewModel.UiEffect
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.launch
import javax.inject.Inject

/** The functions of the boiler's plug 96 inputs (PLUG_96), read and written by [Plug96ViewModel]. */
class Plug96Fragment : WizardScreenFragment(R.layout.fragment_wizard) {

    /**
     * Injected before the view is created; every collector and action uses it.
     */
    @Inject
    internal lateinit var viewModel: Plug96ViewModel

    override val wizardScreen = WizardScreen.PLUG_96

    override fun isLastStep() = false

    override fun isValidStep() = true

    private val binding by viewBinding(FragmentWizardBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every adapter command is passed on unchanged inside an AdapterCommand action.
        val adapter = Plug96Adapter { send(Action.AdapterCommand(it)) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.wizardView.setOnActionButtonClickListener { send(Action.Continue) }

        // These collectors run on the view lifecycle scope, so they stop when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.itemsState.collect { adapter.submitList(it) } }
        // True once a plug has a function (or nothing can be set): then the wizard may go on.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.isLoading.collect { binding.wizardView.isActionButtonEnabled = it } }
        // take() yields the effect or null; only a non-null effect is handled.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.effectsFlow.collect { it.take()?.let(::handleEffect) } }
        // Sent after the collectors are launched, so the loaded items reach the adapter.
        send(Action.Refresh)
    }

    /**
     * sendAction may suspend, so each action is launched and cancelled with the view.
     */
    private fun send(action: Action) {
        viewLifecycleOwner.lifecycleScope.launch { viewModel.sendAction(action) }
    }

    private fun handleEffect(effect: UiEffect) {
        when (effect) {
            is UiEffect.OpenNextScreen -> dispatchDeviceAction(effect.deviceType)
            is UiEffect.ShowUnexpectedError -> { Logger.logError(effect.exception); showUnexpectedError() }
            is UiEffect.OpenPicker -> openPicker(effect.item)
            // Close ends the whole wizard through its presenter, not only this screen.
            UiEffect.Close -> getWizardPresenter().close()
        }
    }

    private fun showUnexpectedError() {
        com.google.android.material.snackbar.Snackbar.make(binding.root, R.string.common_unexpected_error, com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show()
    }

    /** The functions the plug may take, the chosen one checked; a choice is handed to the view model. */
    private fun openPicker(item: PlugItem.PlugConfiguration) {
        // The checked row is the position of the current function in the list. That is -1, with
        // nothing checked, when the function is null or not in the list.
        AlertDialog.Builder(requireContext())
            .setTitle(item.textRes)
            .setSingleChoiceItems(
                item.configurations.map { getString(hmuListItemTextRes(it)) }.toTypedArray(),
                item.configurations.indexOf(item.selectedConfiguration)
            ) { dialog, which ->
                send(Action.UpdateFromSelector(item, item.configurations[which]))
                // The dialog closes after the first choice is sent.
                dialog.dismiss()
            }
            .show()
    }

    companion object {
        /**
         * Sets this screen's position and the wizard's screen count.
         */
        fun newInstance(screenNumber: Int, screenCount: Int) =
            Plug96Fragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
