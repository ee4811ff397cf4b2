/*
 * The screen's list is fed from the view model's item flow, and its reactions come from the view
 * model's event flow, both collected while the view lives. User input flows back as commands:
 * adapter actions, a Continue tap and picker results are each wrapped in a Command and passed to
 * triggerCommand. Events either do nothing, show an error, open the next screen or open a picker.
 * A choice picker lists the option texts, and a value picker takes a decimal number.
 */
package com.example

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.ElectricalHeaterViewModel.Command
import com.example.ElectricalHeaterViewModel.Event
import com.example.InstallationWizardItem.SelectorItem
import com.example.InstallationWizardItem.SelectorItem.SelectorOption
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentElectricHeaterBinding
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.launch

/**
 * The heat pump's electric heater (ELECTRIC_HEATER): the functions it runs for, each on or off,
 * and its maximum power; a row's pick is saved at once, "Continue" goes on.
 */
class ElectricHeaterFragment : BaseFragment2<ElectricalHeaterViewModel>(R.layout.fragment_electric_heater), ItemSelectorView {

    private val binding by viewBinding(FragmentElectricHeaterBinding::bind)

    override val viewModel by viewModels<ElectricalHeaterViewModel> { viewModelFactory }

    override val wizardScreen = WizardScreen.ELECTRIC_HEATER

    /**
     * The fragment passes itself as the ItemSelectorView, so row interactions come back through
     * onAction.
     */
    private val adapter = InstallationWizardAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.electricHeaterList.layoutManager = LinearLayoutManager(requireContext())
        binding.electricHeaterList.adapter = adapter
        // Continue is enabled from the start, so a tap always sends ConfirmCommand and leaves any
        // checks to the view model.
        binding.electricHeaterActionButtonDone.setActionButtonEnabled(true)
        binding.electricHeaterActionButtonDone.setOnActionButtonClickListener { viewModel.triggerCommand(Command.ConfirmCommand) }
        // Both collectors run in the view lifecycle's scope, so they stop when the view is
        // destroyed; each emitted list replaces the adapter's current list.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.items.collect(adapter::submitList) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.events.collect(::onEvent) }
        // The load starts only after both collectors are launched, so the items and events it
        // produces already have a collector.
        viewModel.loadElectricHeater()
    }

    override fun onAction(action: ItemSelectorView.Action) {
        viewModel.triggerCommand(Command.AdapterCommand(action))
    }

    private fun onEvent(event: Event) {
        when (event) {
            // An idle event needs no reaction.
            Event.IdleEvent -> Unit
            is Event.ShowUnexpectedError -> showUnexpectedError(event.exception)
            is Event.OpenNextScreen -> openNextScreen(event.deviceType)
            is Event.OpenPicker -> showPicker(event.item)
        }
    }

    private fun showPicker(item: SelectorItem) {
        when (val type = item.type) {
            is SelectorOption.ChoiceOption -> {
                // The options are copied to a list once, so the index the dialog reports maps back
                // to the same option its label was built from.
                val options = type.options.toList()
                AlertDialog.Builder(requireContext())
                    .setTitle(item.title)
                    .setItems(options.map { getString(onOffTextRes(it)) }.toTypedArray()) { _, which ->
                        viewModel.triggerCommand(Command.UpdateChoiceItem(item, options[which]))
                    }
                    .show()
            }
            is SelectorOption.ValueOption -> {
                val input = EditText(requireContext()).apply {
                    // Decimals are allowed but no sign flag is set, so the keyboard offers no
                    // minus sign.
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    // toPlainString avoids exponent notation in the prefilled text: a value of
                    // 1E+1 shows as 10.
                    setText(type.selectedValue.toPlainString())
                }
                AlertDialog.Builder(requireContext())
                    .setTitle(item.title)
                    .setView(input)
                    .setPositiveButton(R.string.common_ok) { _, _ ->
                        input.text.toString().toBigDecimalOrNull()?.let {
                            viewModel.triggerCommand(Command.UpdateNumberItem(item, it))
                        }
                    }
                    .show()
            }
        }
    }

    companion object Factory {
        fun newInstance(currentStep: Int, totalSteps: Int): ElectricHeaterFragment =
            ElectricHeaterFragment().apply { applyScreenNumbers(currentStep, totalSteps) }
    }
}
