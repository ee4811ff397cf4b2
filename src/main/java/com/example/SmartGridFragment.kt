/*
 * Shows the smart grid rows in a ListView and sends every user action to SmartGridPresenter as a
 * command. showItems and openPicker are this screen's SmartGridView calls. A tap on a value row
 * dispatches OpenSelector. A pick in openPicker's dialog dispatches UpdateChoiceItem or
 * UpdateRangeItem, and the bottom button dispatches RefreshCommand. Cleanup is split: the screen's
 * disposables go when the view is destroyed, and all of them go when the fragment is destroyed.
 */
package com.example

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.example.SmartGridPresenter.Command
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardListViewBinding
import com.zenbetor.vizard.presentation.release.R

/** The heat pump's smart grid settings (SMART_GRID): a value tapped opens its picker, a value picked is written. */
class SmartGridFragment : BasePresenterFragment<SmartGridPresenter>(R.layout.fragment_wizard_list_view), SmartGridView {

    override val wizardScreen = WizardScreen.SMART_GRID

    private val binding by viewBinding(FragmentWizardListViewBinding::bind)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The safe cast drops taps on title rows, so only value rows open a picker.
        binding.listView.setOnItemClickListener { parent, _, position, _ ->
            (parent.getItemAtPosition(position) as? SmartGridItem.ValueItem)?.let {
                presenter.dispatch(Command.AdapterCommand(ActionHandler.Action.OpenSelector(it)))
            }
        }
        binding.bottomSheet.setOnActionButtonClickListener { presenter.dispatch(Command.RefreshCommand) }

        presenter.attachView(view = this)
        presenter.subscribe()
    }

    /** The title with its description, then each value under its title. */
    override fun showItems(items: List<SmartGridItem>) {
        // Each call builds a new adapter, which replaces the whole list. simple_list_item_2
        // supplies text1 and text2. ArrayAdapter first fills text1 with the item's toString, and
        // getView then overwrites both texts.
        binding.listView.adapter = object : ArrayAdapter<SmartGridItem>(requireContext(), android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                super.getView(position, convertView, parent).also { row ->
                    val (title, text) = when (val item = items[position]) {
                        is SmartGridItem.TitleItem -> getString(item.titleStringRes) to getString(item.descriptionStringRes)
                        is SmartGridItem.ValueItem -> getString(item.titleStringRes) to item.value
                    }
                    // The !! relies on simple_list_item_2 always containing text1 and text2.
                    row.findViewById<TextView>(android.R.id.text1)!!.text = title
                    row.findViewById<TextView>(android.R.id.text2)!!.text = text
                }
        }
    }

    /** The options of an on/off choice, or the values an offset may take. */
    override fun openPicker(item: SmartGridItem.ValueItem) {
        val builder = AlertDialog.Builder(requireContext()).setTitle(item.titleStringRes)
        // The dialog's entries depend on the value's state: toggle options for a choice, or
        // formatted temperatures for a numeric value.
        when (val state = item.valueState) {
            is ValueState.ChoiceValue -> {
                // The options are copied into a list, so the index the dialog returns maps back to
                // the option shown at that position.
                val options = state.availableOptions.toList()
                builder.setItems(options.map { getString(ToggleStateMapper.toDisplayValue(it)) }.toTypedArray()) { _, which ->
                    presenter.dispatch(Command.UpdateChoiceItem(item, options[which]))
                }
            }
            is ValueState.NumericValue -> {
                // Each entry of state.start is shown as a Kelvin value, and the index `which`
                // picks the same entry back out of start.
                builder.setItems(state.start.map { formatKelvin(it.toDouble(), requireContext()) }.toTypedArray()) { _, which ->
                    presenter.dispatch(Command.UpdateRangeItem(item, state.start[which]))
                }
            }
        }
        // Tapping an entry dismisses the dialog as well as dispatching the update.
        builder.show()
    }

    override fun onDestroyView() {
        // Screen disposables are cleared here because the fragment can outlive its view;
        // clearDisposables in onDestroy clears the rest.
        presenter.clearScreenDisposables()
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.clearDisposables()
        super.onDestroy()
    }

    companion object Factory {
        /**
         * applyScreenNumbers stores this screen's place in the wizard's numbering.
         */
        fun newInstance(startScreenNumber: Int, totalScreensCount: Int) = SmartGridFragment().apply {
            applyScreenNumbers(startScreenNumber, totalScreensCount)
        }
    }
}
