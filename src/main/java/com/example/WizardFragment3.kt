package com.example

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.ActivePowerSettingsViewModel.Action
import com.example.ActivePowerSettingsViewModel.Command
import com.example.WizardItem.SelectorItem
import com.example.WizardItem.SelectorItem.Type.OptionType
import com.example.WizardItem.SelectorItem.Type.ProgressionType
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.example.CompositeDisposable

/**
 * Expects adapter, spaceItemDecorator and alertDialogHandler to be set before onViewCreated, since
 * the recycler view and pickers read them.
 */
class WizardFragment3 : BaseFragment2<ActivePowerSettingsViewModel>(R.layout.fragment_wizard),
        ListAdapter.Listener {
    val binding by FragmentBindings.viewBinding(this, FragmentWizardBinding::bind)
    private val screen = WizardScreen.ACTIVE_POWER_SETTINGS
    private val disposables = CompositeDisposable()

    lateinit var adapter: ListAdapter
    lateinit var spaceItemDecorator: MarginItemDecoration2
    lateinit var alertDialogHandler: DialogHelper

    override val viewModel: ActivePowerSettingsViewModel by viewModels { viewModelFactory }

    companion object {
        fun newInstance(screenIndex: Int, stepIndex: Int) = WizardFragment3().apply {
            initStep(screenIndex, stepIndex)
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
        binding.bottomBar.setOnActionButtonClickListener {
            viewModel.dispatch(Command.NextScreenCommand)
        }
        binding.recyclerView.apply {
            // The qualified name is needed: inside apply, a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@WizardFragment3.adapter
            layoutManager = LinearLayoutManager(binding.root.context)
            addItemDecoration(spaceItemDecorator)
        }
    }

    override fun onAction(command: ListAdapter.Listener.Action) {
        viewModel.dispatch(Command.AdapterCommand(command))
    }

    fun observeViewModel() {
        viewModel.dispatch(Command.LoadSettingsCommand)
        // All three streams are observed on the main thread because their callbacks touch views
        // and show dialogs. An error ends that stream and shows the error.
        viewModel.actionStream.observeOn(AndroidSchedulers.mainThread()).subscribe(
                { action ->
                    when (action) {
                        Action.ShowNotInCommissioningModeError -> showNotInCommissioningModeError()
                        is Action.OpenPicker -> openPicker(action.item)
                        is Action.OpenNextScreen -> openNextScreen(action.deviceType)
                        is Action.ShowUnexpectedError -> showUnexpectedError(action.exception)
                    }
                },
                {
                    showUnexpectedError(it)
                }).apply { disposables.add(this) }

        viewModel.itemsStreams.observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    setItems(it)
                },
                {
                    showUnexpectedError(it)
                }).apply { disposables.add(this) }

        viewModel.processingState.observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    updateProcessing(it)
                },
                {
                    showUnexpectedError(it)
                }).apply { disposables.add(this) }

    }

    fun updateProcessing(isProcessing: Boolean) {
        // Disabling the button while processing stops NextScreenCommand from being sent again
        // before the current work finishes.
        binding.bottomBar.setActionButtonEnabled(!isProcessing)
    }

    fun setItems(items: List<WizardItem>) {
        adapter.setItems(items)
    }

    fun openPicker(item: SelectorItem) {
        when (item.type) {
            is OptionType -> showIntPicker(item, item.type)
            is ProgressionType -> showDecimalPicker(item, item.type)
        }
    }

    fun showIntPicker(item: SelectorItem, type: OptionType) {
        // With no attached activity there is no context for a dialog, so the picker is silently
        // skipped.
        activity?.let {
            alertDialogHandler.showSingleChoiceDialog(
                    userChoice = item.title,
                    context = it,
                    lifecycle = viewLifecycleOwner.lifecycle,
                    checkedItemIndex = type.selectedOption,
                    items = type.options,
                    onSelected = {
                        viewModel.dispatch(Command.UpdateChoiceCommand(item, it))
                    }
            )
        }
    }

    fun showDecimalPicker(item: SelectorItem, type: ProgressionType) {
        activity?.let {
            alertDialogHandler.showNumberPickerDialog(
                    userChoice = item.title,
                    context = it,
                    progression = type.progression,
                    lifecycle = viewLifecycleOwner.lifecycle,
                    initialValue = type.selectedValue,
                    transform = type.transform,
                    onSelected = {
                        viewModel.dispatch(Command.UpdateRangeCommand(item, it))
                    }
            )
        }
    }

    override fun onDestroyView() {
        // Dropped before the view goes, because the callbacks above use binding, which belongs to
        // the view.
        disposables.clear() //clear all subscriptions
        super.onDestroyView()
    }
}
