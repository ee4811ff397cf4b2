/*
 * Shows one choice row for each selected digital accessory function in a wizard list, so the user
 * can pick a zone function for each row. Once the view exists it attaches the presenter, starts
 * observing the installation wizard and builds the list. The presenter then supplies rows through
 * showSteps and receives each choice change by row index. The bottom sheet action button asks the
 * presenter to load initial data.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.example.Emea1Input.ZONE_CONTROL_SIMPLE
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal
import java.util.Date

class WizardFunctionSelectionFragment : BasePresenterFragment<EmeaAccessorySetupPresenter>(R.layout.fragment_wizard_list_view), TestRunView {

    private val binding by viewBinding(FragmentBinder)

    private val screen = WizardScreen.FUNCTION_SELECTION

    private var adapter: ConfigurationListViewAdapter? = null

    companion object {
        /**
         * The screen position and count are applied to the new instance through
         * applyScreenNumbers.
         */
        fun newInstance(screenNumber: Int, screenCount: Int) = WizardFunctionSelectionFragment().apply {
            applyScreenNumbers(screenNumber, screenCount)
        }
    }

    override val wizardScreen: WizardScreen get() = screen

    override fun onPrevious() = requireActivity().onBackPressedDispatcher.onBackPressed()
    /**
     * Qualified super calls pick BasePresenterFragment's implementation for members that
     * TestRunView also declares.
     */
    override fun onNext() = super<BasePresenterFragment>.onNext()
    override fun onFinished() = super<BasePresenterFragment>.onFinished()
    override fun onSkip() = super<BasePresenterFragment>.onSkip()
    override fun onRetry() = super<BasePresenterFragment>.onRetry()
    override fun onCancel() = super<BasePresenterFragment>.onCancel()
    override fun showDialog(url: String, message: String?, showImmediately: Boolean?) =
        super<BasePresenterFragment>.showDialog(url, message, showImmediately)
    override fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) =
        super<BasePresenterFragment>.navigateTo(screen, screenNumber, screenCount, *params)

    /**
     * Both the empty-list text and the divider removal happen only when the adapter exists.
     */
    override fun dismiss() {
        with(binding) {
            adapter?.apply {
                setEmptyItem(R.string.screen_setup_emea1_list_empty)
                listView.setDivider(null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)
        presenter.observeInstallationWizard()
        setupView()
    }

    override fun onDestroyView() {
        // Adapter dialogs are dismissed before the base class tears down the view.
        adapter?.apply {
            dismissDialogs()
        }

        super.onDestroyView()
    }

    override fun showSteps(
        steps: Int,
        selectedValues: List<DigitalAccessoryFunction>,
        options: List<Emea1Input>
    ) {
        // Every selected value gets an entry, then only the first steps entries are kept: with 5
        // values and steps 3, rows 0 to 2 remain, and steps 0 shows none.
        adapter?.setItems(selectedValues.mapIndexed { index, digitalAccessoryFunction ->
            buildEntry(index, digitalAccessoryFunction, options)
        }.take(steps))
    }

    private fun setupView() {
        binding.bottomSheet.setActionButtonEnabled(true)
        binding.bottomSheet.setOnActionButtonClickListener { presenter.loadInitialData() }

        binding.listView.addHeaderViewFromLayout(R.layout.header_function_selection)

        adapter = ConfigurationListViewAdapter(requireContext())
        binding.listView.adapter = adapter
        setAdapterListener()
    }

    private fun setAdapterListener() {
        adapter?.listener = object : ConfigurationListViewAdapter.Listener {
            override fun onChoiceChanged(id: Int, value: Int) {
                // id is the row index that buildEntry gives each ChoiceItem.
                presenter.addZoneControlFunction(id, value)
            }

            // Only choice items are built, so the other callbacks have nothing to handle.
            override fun onTextChanged(id: Int, value: String) { }

            override fun onNumberChanged(id: Int, value: Int) { }

            override fun onDecimalChanged(id: Int, value: BigDecimal) { }

            override fun onDateChanged(id: Int, value: Date) { }

        }
    }

    private fun buildEntry(
        index: Int,
        digitalAccessoryFunction: DigitalAccessoryFunction,
        numberOfVisibleZones: List<Emea1Input>
    ): ConfigurationListViewAdapter.Item.ChoiceItem {
        // Row titles count from one, so index 0 gets entry title 1.
        val title = getString(R.string.screen_setup_emea1_entry_title, index + 1)

        val choices = buildFunctionNames(numberOfVisibleZones, digitalAccessoryFunction.function)

        // A simple zone control row offers only its own name, so position 0 is selected; otherwise
        // the function's position in the options is used, which is -1 when it is absent.
        val selected = if (digitalAccessoryFunction.function == ZONE_CONTROL_SIMPLE){
            0
        } else {
            numberOfVisibleZones.indexOf(digitalAccessoryFunction.function)
        }

        val subtitle = getSelectionSubtitle(digitalAccessoryFunction, numberOfVisibleZones)

        return ConfigurationListViewAdapter.Item.ChoiceItem(index, title, choices, selected, subtitle)
    }

    private fun getSelectionSubtitle(
        selection: DigitalAccessoryFunction,
        options: List<Emea1Input>
    ): String {
        // For example, with options [A, B], function B gives an empty subtitle, a function missing
        // from the options gives the screen_setup_emea1_list_item_lpg_valve text, and simple zone
        // control repeats its own description.
        return if (selection.function == ZONE_CONTROL_SIMPLE) {
            getString(selection.function.getStringDescription())
        } else if (options.indexOf(selection.function) < 0) {
            getString(R.string.screen_setup_emea1_list_item_lpg_valve)
        } else {
            ""
        }
    }

    private fun buildFunctionNames(
        numberOfVisibleZones: List<Emea1Input>,
        function: Emea1Input
    ): List<String> {
        return if (function == ZONE_CONTROL_SIMPLE) {
            listOf(getString(function.getStringDescription()))
        } else {
            numberOfVisibleZones.map { getString(it.getStringDescription()) }
        }
    }
}
