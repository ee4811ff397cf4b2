/*
 * Lists setting rows from the view model's items stream and lets the user edit a row in a dialog.
 * A tap on a row goes to the view model as an adapter command. The view model answers with an
 * action: open a single-choice or number picker, move on, or show an error. The value picked goes
 * back as an update command. The loading stream shows and hides the progress overlay.
 * Subscriptions are made in onViewCreated and cleared in onDestroyView.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.SrcLiteAdditionalSettingsViewModel.Action
import com.example.SrcLiteAdditionalSettingsViewModel.Command
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * The SRC Lite additional settings ([SrcLiteAdditionalSettingsViewModel]): daylight saving time and
 * the UTC offset as the device holds them; a value picked is written to the device.
 */
class SrcLiteAdditionalSettingsFragment : BaseFragment2<SrcLiteAdditionalSettingsViewModel>(R.layout.fragment_wizard) {

    private val binding by viewBinding(FragmentWizardBinding::bind)

    override val viewModel by viewModels<SrcLiteAdditionalSettingsViewModel> { viewModelFactory }

    override val wizardScreen: WizardScreen = WizardScreen.SRC_LITE_ADDITIONAL_SETTINGS

    private val disposables = CompositeDisposable()

    /**
     * Row taps are not decided here: each is wrapped in Command.AdapterCommand, and the view model
     * chooses whether to answer with an OpenPicker action.
     */
    private val adapter = SettingAdapter { viewModel.dispatchCommand(Command.AdapterCommand(it)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = adapter
        binding.wizardView.setActionButtonText(R.string.common_continue_button)
        binding.wizardView.setOnActionButtonClickListener { viewModel.dispatchCommand(Command.OpenNextScreen) }
        // Each stream is moved to the main thread before it touches the adapter or views, whatever
        // thread the view model emits on.
        viewModel.items.observeOn(AndroidSchedulers.mainThread()).subscribe { adapter.items = it }.addTo(disposables)
        viewModel.loading.observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.inProgressOverlay.root.isVisible = it }.addTo(disposables)
        viewModel.actions.observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it) {
                is Action.OpenPicker -> openPicker(it.item)
                is Action.OpenNextScreen -> openNextScreen(it.deviceType)
                is Action.UnexpectedError -> showUnexpectedError(it.throwable)
            }
        }.addTo(disposables)
        // Load is sent only after the three subscriptions exist, so the results it produces find
        // subscribers in place.
        viewModel.dispatchCommand(Command.Load)
    }

    private fun openPicker(item: SettingItem.Row) {
        val title = getString(item.title)
        // A choice row passes the selected index and its values as localised strings; a range row
        // passes the range as a progression, the current value and its display transform. The
        // picked result is returned together with the original row.
        when (val type = item.type) {
            is SettingItem.RowType.ChoiceType.Selected -> DialogHelper().showSingleChoiceDialog(
                title, requireContext(), viewLifecycleOwner.lifecycle, type.selected, type.values.map { getString(it) }
            ) { viewModel.dispatchCommand(Command.UpdateChoiceItem(item, it)) }
            is SettingItem.RowType.RangeType.RangeValue -> DialogHelper().showNumberPickerDialog(
                title, requireActivity(), type.range.progression(), viewLifecycleOwner.lifecycle, type.value, type.transform
            ) { viewModel.dispatchCommand(Command.UpdateRangeItem(item, it)) }
        }
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the same CompositeDisposable usable when the view is
        // created again, because the field lives as long as the fragment instance.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int): SrcLiteAdditionalSettingsFragment =
            SrcLiteAdditionalSettingsFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
