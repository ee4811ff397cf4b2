/*
 * Shows a header followed by one radio row for each function from SrcLiteFunctionViewModel's items
 * stream. A tap on a row sends Update with the row and its flipped selection. The view model emits
 * a new list, which redraws the rows and re-evaluates the Continue button. Continue sends
 * ActionButtonClick, and the view model replies with AdvanceScreen or ShowError actions. The
 * overlay follows inProgressVisible. InitialDataFetch is sent once the subscriptions are in place,
 * and all subscriptions are cleared with the view.
 */
package com.example

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.SrcLiteFunctionViewModel.Action
import com.example.SrcLiteFunctionViewModel.Command
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.presentation.databinding.HeaderFunctionSelectionBinding
import com.zenbetor.vizard.presentation.databinding.RadioItemBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * The SRC Lite function selection ([SrcLiteFunctionViewModel]): the boiler's supported room
 * functions, the activated one picked; Continue activates the picked function on the boiler.
 */
class SrcLiteFunctionSelectionFragment : BaseFragment2<SrcLiteFunctionViewModel>(R.layout.fragment_wizard) {

    private val binding by viewBinding(FragmentWizardBinding::bind)

    override val viewModel by viewModels<SrcLiteFunctionViewModel> { viewModelFactory }

    override val wizardScreen: WizardScreen = WizardScreen.SRC_LITE_FUNCTION_SELECTION

    private val disposables = CompositeDisposable()

    /**
     * The adapter reports the CheckBox item it showed and the selection it should take; the
     * fragment forwards both unchanged.
     */
    private val adapter = Adapter { item, selected -> viewModel.dispatchCommand(Command.Update(item, selected)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = adapter
        binding.wizardView.setActionButtonText(R.string.common_continue_button)
        binding.wizardView.setOnActionButtonClickListener { viewModel.dispatchCommand(Command.ActionButtonClick) }
        viewModel.items.observeOn(AndroidSchedulers.mainThread()).subscribe {
            adapter.items = it
            // Continue is enabled only while at least one CheckBox item is selected. For example,
            // a header plus two unselected functions gives false, and selecting one gives true.
            // The check is recomputed on every items emission.
            binding.wizardView.setActionButtonEnabled(it.any { item -> item is SrcLiteFunctionItem.CheckBox && item.isSelected })
        }.addTo(disposables)
        viewModel.inProgressVisible.observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.inProgressOverlay.root.isVisible = it }.addTo(disposables)
        viewModel.actions.observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it) {
                is Action.AdvanceScreen -> openNextScreen((requireActivity() as CommissioningActivity).deviceType)
                is Action.ShowError -> showUnexpectedError(it.throwable)
            }
        }.addTo(disposables)
        // Sent last so the first items and progress emissions reach subscribers already in place.
        viewModel.dispatchCommand(Command.InitialDataFetch)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** The header, then a row a function; a tap on a row picks it. */
    private class Adapter(private val onChecked: (SrcLiteFunctionItem.CheckBox, Boolean) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var items: List<SrcLiteFunctionItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        /**
         * Header rows get view type 0 and every other row gets 1. onCreateViewHolder relies on the
         * same two numbers to choose the layout.
         */
        override fun getItemViewType(position: Int) = if (items[position] is SrcLiteFunctionItem.Header) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = if (viewType == 0) {
                HeaderFunctionSelectionBinding.inflate(inflater, parent, false).root
            } else {
                RadioItemBinding.inflate(inflater, parent, false).root
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Header rows return here without binding anything, because their layout is static.
            val item = items[position] as? SrcLiteFunctionItem.CheckBox ?: return
            with(RadioItemBinding.bind(holder.itemView)) {
                title.setText(deltaTemperatureOptionRes(item.option))
                // The shared radio layout's subtitle and info image are not used for functions, so
                // both are hidden on every bind.
                subtitle.isVisible = false
                itemRadioListInfoImage.isVisible = false
                radioButton.isChecked = item.isSelected
                // A tap sends the opposite of the row's current state but does not tick the button
                // itself. The radio only changes when the view model emits a list with the new
                // isSelected.
                root.setOnClickListener { onChecked(item, !item.isSelected) }
            }
        }
    }

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int): SrcLiteFunctionSelectionFragment =
            SrcLiteFunctionSelectionFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
