/*
 * Connects a settings list screen to GridSettingsViewModel in both directions. Adapter item
 * commands, the continue button and picker selections are sent to it as commands. Its action, item
 * and button-enabled streams are observed on the main thread to navigate, fill the list and enable
 * the action button. Streams are subscribed in onViewCreated after the views are set up and
 * released in onDestroyView, so each view instance gets its own subscriptions.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/** Base of the grid code's settings screens (a list of the settings, each opening a picker). */
abstract class GridSettingsFragment :
    BaseFragment2<GridSettingsViewModel>(R.layout.fragment_wizard),
    WizardAdapter3.Listener {

    private val binding by viewBinding(FragmentWizardBinding::bind)

    private val alertDialogHandler = DialogHelper()

    private val adapter = WizardAdapter3(this)

    override val viewModel: GridSettingsViewModel by viewModels { viewModelFactory }
    /**
     * Holds the current view's subscriptions; clear() disposes them but keeps the container usable
     * for the next view.
     */
    private val disposables = CompositeDisposable()

    fun setItems(list: List<WizardItem4>) {
        adapter.submitList(list)
    }

    fun enableCallToAction(isEnabled: Boolean) {
        binding.wizardView.setActionButtonEnabled(isEnabled)
    }

    override fun onCommand(command: WizardAdapter3.Listener.Command) {
        viewModel.sendCommand(
            command = GridSettingsViewModel.Command.AdapterCommand(command)
        )
    }

    override fun onDestroyView() {
        // Stops the stream callbacks, which touch the binding and adapter, once the view is
        // destroyed.
        disposables.clear()
        super.onDestroyView()
    }

    private fun setupView() {
        binding.wizardView.setActionButtonText(R.string.common_continue_button)
        binding.wizardView.setOnActionButtonClickListener {
            viewModel.sendCommand(GridSettingsViewModel.Command.ContinueCommand)
        }
        binding.recyclerView.apply {
            // The label is needed because inside apply, adapter names the RecyclerView's own
            // property.
            adapter = this@GridSettingsFragment.adapter
            layoutManager = LinearLayoutManager(binding.root.context)
            addItemDecoration(MarginItemDecoration2(binding.root.context))
        }
    }

    private fun observeViewModel() {
        // A refresh is requested each time the view is created, just before the streams are
        // subscribed.
        viewModel.sendCommand(GridSettingsViewModel.Command.RefreshCommand)
        // An error on any of these streams is shown as unexpected and ends that subscription, so
        // later emissions are not received.
        viewModel.actionStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { action ->
                    when (action) {
                        GridSettingsViewModel.Action.CloseScreen -> closeWizard()
                        is GridSettingsViewModel.Action.OpenPicker -> openNumberPicker(action = action.item)
                        is GridSettingsViewModel.Action.OpenNextScreen -> openNextScreen(action.deviceType)
                        is GridSettingsViewModel.Action.ShowUnexpectedError -> showUnexpectedError(action.exception)
                    }
                },
                ::showUnexpectedError
            ).addTo(disposables)
        viewModel.itemsStreams.observeOn(AndroidSchedulers.mainThread())
            .subscribe(::setItems, ::showUnexpectedError).addTo(disposables)
        viewModel.actionButtonEnabledStream.observeOn(AndroidSchedulers.mainThread())
            .subscribe(::enableCallToAction, ::showUnexpectedError).addTo(disposables)
    }

    private fun openNumberPicker(action: WizardItem4.SelectorItem) {
        // No picker is shown when the fragment is not attached to an activity.
        val activity = activity ?: return
        // The dialog follows the view lifecycle; the picked value is sent back with the item that
        // opened the picker.
        alertDialogHandler.showNumberPickerDialog(
            lifecycle = viewLifecycleOwner.lifecycle,
            title = action.title,
            activity = activity,
            progression = action.type.progression,
            initialValue = action.type.selectedValue,
            transform = action.type.transform,
            listener = { value ->
                viewModel.sendCommand(
                    GridSettingsViewModel.Command.UpdateRangeItemCommand(
                        item = action,
                        value = value
                    )
                )
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        // Views are configured before subscribing, so the first items and button state land on a
        // set-up list and button.
        observeViewModel()
    }


}
