/*
 * Shows the active power settings wizard step as a list and sends every user input to
 * ActivePowerSettingsViewModel as a Command. When the view is created, it sets up the list and the
 * continue button, asks the view model to load the settings, and subscribes on the main thread to
 * three streams: actions (close, open a picker, next screen, error), the item list and the loading
 * flag. Picker dialogs send the chosen value back as an update command, so the view model keeps
 * ownership of the state. All subscriptions go into one CompositeDisposable that is cleared in
 * onDestroyView.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.ActivePowerSettingsViewModel.Action
import com.example.ActivePowerSettingsViewModel.Command
import com.example.WizardItem3.SelectorItem
import com.example.WizardItem3.SelectorItem.SelectorType.OptionType
import com.example.WizardItem3.SelectorItem.SelectorType.ProgressionType
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/** The grid code's active power settings (ACTIVE_POWER_SETTINGS), each opening a picker. */
class WizardFragment3 : BaseFragment2<ActivePowerSettingsViewModel>(R.layout.fragment_wizard),
        ListAdapter.Listener {
    val binding by viewBinding(FragmentWizardBinding::bind)
    private val screen = WizardScreen.ACTIVE_POWER_SETTINGS
    /**
     * Holds the three subscriptions made in observeViewModel. It is cleared rather than disposed,
     * so it can accept new subscriptions when the view is recreated.
     */
    private val disposables = CompositeDisposable()

    /**
     * This fragment is the adapter's listener, so row actions come back through onAction.
     */
    private val adapter = ListAdapter(this)
    private val alertDialogHandler = DialogHelper()

    override val viewModel: ActivePowerSettingsViewModel by viewModels { viewModelFactory }

    companion object {
        /**
         * Stores the wizard screen and step indexes on the new instance through
         * applyScreenNumbers.
         */
        fun newInstance(screenIndex: Int, stepIndex: Int) = WizardFragment3().apply {
            applyScreenNumbers(screenIndex, stepIndex)
        }
    }

    override val wizardScreen: WizardScreen
        get() = screen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
    }

    fun setupRecyclerView() {
        binding.wizardView.setActionButtonText(R.string.common_continue_button)
        // Continue only dispatches NextScreenCommand; navigation happens only when the actions
        // stream delivers OpenNextScreen.
        binding.wizardView.setOnActionButtonClickListener {
            viewModel.dispatch(Command.NextScreenCommand)
        }
        binding.recyclerView.apply {
            adapter = this@WizardFragment3.adapter
            layoutManager = LinearLayoutManager(binding.root.context)
            addItemDecoration(MarginItemDecoration2(binding.root.context))
        }
    }

    /**
     * Wraps each adapter action unchanged in AdapterCommand, so list taps reach the view model
     * through the same dispatch path as the button.
     */
    override fun onAction(command: ListAdapter.Listener.Action) {
        viewModel.dispatch(Command.AdapterCommand(command))
    }

    fun observeViewModel() {
        // Loading is requested here, so each newly created view asks for the settings again.
        viewModel.dispatch(Command.LoadSettingsCommand)
        // observeOn moves every emission to the main thread, because the handlers touch views and
        // the adapter.
        viewModel.actions.observeOn(AndroidSchedulers.mainThread()).subscribe(
                { action ->
                    when (action) {
                        Action.CloseScreen -> closeWizard()
                        is Action.OpenPicker -> openPicker(action.item)
                        is Action.OpenNextScreen -> openNextScreen(action.deviceType)
                        is Action.ShowUnexpectedError -> showUnexpectedError(action.exception)
                    }
                },
                {
                    // Under RxJava rules an error ends this subscription, so no further actions
                    // arrive until the view is created again.
                    showUnexpectedError(it)
                }).apply { disposables.add(this) }

        viewModel.itemsFlow.observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    setItems(it)
                },
                {
                    showUnexpectedError(it)
                }).apply { disposables.add(this) }

        viewModel.loadingFlow.observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    updateProcessing(it)
                },
                {
                    showUnexpectedError(it)
                }).apply { disposables.add(this) }

    }

    fun updateProcessing(isProcessing: Boolean) {
        // The continue button is disabled while loading runs: true disables it and false enables
        // it, so NextScreenCommand cannot be sent during a load.
        binding.wizardView.setActionButtonEnabled(!isProcessing)
    }

    fun setItems(items: List<WizardItem3>) {
        adapter.submitList(items)
    }

    fun openPicker(item: SelectorItem) {
        // The selector's type picks the dialog: OptionType opens a single-choice list and
        // ProgressionType opens a number picker.
        when (item.type) {
            is OptionType -> showIntPicker(item, item.type)
            is ProgressionType -> showDecimalPicker(item, item.type)
        }
    }

    fun showIntPicker(item: SelectorItem, type: OptionType) {
        // activity is null when the fragment is detached; in that case no dialog is shown and the
        // tap is dropped.
        activity?.let {
            // initialIndex preselects type.selectedOption, and the chosen value returns as
            // UpdateChoiceItem together with the original item, so the view model knows which
            // setting changed.
            alertDialogHandler.showSingleChoiceDialog(
                    title = item.title,
                    context = it,
                    lifecycle = viewLifecycleOwner.lifecycle,
                    initialIndex = type.selectedOption,
                    values = type.options,
                    listener = {
                        viewModel.dispatch(Command.UpdateChoiceItem(item, it))
                    }
            )
        }
    }

    fun showDecimalPicker(item: SelectorItem, type: ProgressionType) {
        activity?.let {
            // The picker steps through type.progression, starts at selectedValue and receives
            // type.transform; the chosen value returns as UpdateRangeItem with the original item.
            alertDialogHandler.showNumberPickerDialog(
                    title = item.title,
                    activity = it,
                    progression = type.progression,
                    lifecycle = viewLifecycleOwner.lifecycle,
                    initialValue = type.selectedValue,
                    transform = type.transform,
                    listener = {
                        viewModel.dispatch(Command.UpdateRangeItem(item, it))
                    }
            )
        }
    }

    override fun onDestroyView() {
        // This runs before super, so no stream emission reaches views that are being torn down.
        disposables.clear() //clear all subscriptions
        super.onDestroyView()
    }
}
