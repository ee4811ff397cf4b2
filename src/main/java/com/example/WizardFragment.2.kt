package com.example

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.release.R

abstract class WizardFragment :
    BaseFragment2<GridSettingsViewModel>(R.layout.fragment_wizard),
    WizardAdapter3.Listener {

    /**
     * Valid only between onViewCreated and onDestroyView.
     */
    private val binding by viewBinding(FragmentWizardBinding::bind)

    lateinit var alertDialogHandler: DialogHelper

    /**
     * Must be assigned before onViewCreated, since setupView attaches it and spaceItemDecorator to
     * the list.
     */
    lateinit var adapter: WizardAdapter3

    lateinit var spaceItemDecorator: MarginItemDecoration2

    override val viewModel: GridSettingsViewModel by viewModels { viewModelFactory }
    /**
     * Cleared, not disposed, in onDestroyView so it can take new subscriptions when the view is
     * recreated.
     */
    private val disposables = CompositeDisposable()

    fun setItems(list: List<WizardItem4>) {
        adapter.updateItems(list)
    }

    fun enableCallToAction(isEnabled: Boolean) {
        binding.footer.setActionButtonEnabled(isEnabled)
    }

    override fun onCommand(command: WizardAdapter3.Listener.Command) {
        viewModel.sendCommand(
            command = GridSettingsViewModel.Command.AdapterCommand(command)
        )
    }

    override fun onDestroyView() {
        // Stops view-bound subscriptions before the view goes, so none touch a dead binding.
        disposables.clear()
        super.onDestroyView()
    }

    private fun setupView() {
        binding.footer.setOnActionButtonClickListener {
            viewModel.sendCommand(GridSettingsViewModel.Command.ContinueCommand)
        }
        binding.recyclerView.apply {
            // Qualified this is needed because inside apply, adapter means RecyclerView.adapter.
            adapter = this@WizardFragment.adapter
            layoutManager = LinearLayoutManager(binding.root.context)
            addItemDecoration(spaceItemDecorator)
        }
    }

    private fun observeViewModel() {
        viewModel.sendCommand(GridSettingsViewModel.Command.RefreshCommand)
        // Every subscription routes errors to showUnexpectedError and is tied to disposables.
        viewModel.actionStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { action ->
                    when (action) {
                        GridSettingsViewModel.Action.ShowNotInCommissioningModeError -> showNotInCommissioningModeError()
                        is GridSettingsViewModel.Action.OpenPicker -> openNumberPicker(action = action.item)
                        is GridSettingsViewModel.Action.OpenNextScreen -> goToNext(action.deviceType)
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
        // The fragment may be detached; then no picker is shown.
        val activity = activity ?: return
        alertDialogHandler.showNumberPickerDialog(
            lifecycle = viewLifecycleOwner.lifecycle,
            title = action.title,
            activity = activity,
            range = action.type.range,
            initialValue = action.type.value,
            valueFormatter = action.type.formatter,
            action = { value ->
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
        // setupView runs first so the adapter is attached before any items arrive.
        setupView()
        observeViewModel()
    }


}
