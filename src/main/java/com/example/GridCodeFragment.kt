/*
 * Shows the wizard's grid code screen and works with GridCodePresenter. Once the view exists, the
 * presenter is attached and starts observing the installation wizard. onSelectionChanged builds
 * the radio list; onSelected, onDeselected, showSaving and onClear update the status text and the
 * confirm button. Picking a row is forwarded to presenter.selectGridCode, and the confirm button
 * calls presenter.refresh.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentGridCodeBinding
import com.zenbetor.vizard.presentation.release.R

class GridCodeFragment : BasePresenterFragment<GridCodePresenter>(R.layout.fragment_grid_code), ItemSelectionListener {
    private val binding by viewBinding(FragmentGridCodeBinding::bind)
    private var gridCodeAdapter: RadioListAdapter<GridConnectionStandard>? = null
    private var loadingDialog: AlertDialog? = null
    override val wizardScreen: WizardScreen = WizardScreen.GRID_CODE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before observing starts, so anything the presenter pushes has a
        // view to reach.
        presenter.attachView(this)
        setupActionButton()
        presenter.observeInstallationWizard()
    }

    private fun setupActionButton() {
        binding.buttonConfirmActionButton.setOnActionButtonClickListener { presenter.refresh() }
        // The button stays disabled until a grid code is selected, or until onDeselected or
        // onClear enables it.
        binding.buttonConfirmActionButton.setActionButtonEnabled(false)
    }

    public override fun onSelected(gridCode: GridConnectionStandard) {
        binding.fragmentGridCodeStatusTextView.setVisibility(View.VISIBLE)
        binding.buttonConfirmActionButton.setActionButtonEnabled(true)
        val fragmentGridCodeStatusTextView: TextView = binding.fragmentGridCodeStatusTextView
        val text: String
        // NOTHING shows only the warning. Any other code fills the current-setting format with the
        // warning first and the code's own text second.
        if (gridCode == GridConnectionStandard.NOTHING) {
            text = getString(R.string.screen_grid_code_warning)
        } else {
            val format: String = getString(R.string.screen_grid_code_current_setting)
            text = String.format(format, getString(R.string.screen_grid_code_warning), getString(gridCode.textRes))
        }
        fragmentGridCodeStatusTextView.setText(text)
    }

    public override fun onDeselected(selectedItem: GridConnectionStandard) {
        // The given item is selected again in the adapter. The button is only enabled for a real
        // grid code, never for NOTHING.
        gridCodeAdapter?.selectValue(selectedItem)
        if (selectedItem != GridConnectionStandard.NOTHING) {
            binding.buttonConfirmActionButton.setActionButtonEnabled(true)
        }
    }

    public override fun showSaving() {
        binding.buttonConfirmActionButton.setBusy(true)
        binding.buttonConfirmActionButton.setActionButtonText(getString(R.string.common_saving_data))
    }

    public override fun onClear() {
        binding.buttonConfirmActionButton.setActionButtonEnabled(true)
    }

    // Grid codes outside the enabled set are listed but disabled.
    private fun isGridCodeDisabled(gridCode: GridConnectionStandard, enabledGridCodes: Set<GridConnectionStandard>): Boolean {
        return !enabledGridCodes.contains(gridCode)
    }

    public override fun onSelectionChanged(isLocked: Boolean, enabledGridCodes: Set<GridConnectionStandard>, visibleGridCodes: Set<GridConnectionStandard>) {
        val context: Context? = getContext()
        // Status text is hidden while the list is rebuilt and reappears on the next onSelected.
        binding.fragmentGridCodeStatusTextView.setVisibility(View.INVISIBLE)
        if (context != null) {
            binding.gridCodeListView.addHeaderView(LayoutInflater.from(context).inflate(R.layout.header_grid_code, binding.gridCodeListView, false))
            // A locked screen gets an empty list and no footer, so only the header is shown.
            val radioItems: List<RadioItem2<GridConnectionStandard>> = if (!isLocked) {
                visibleGridCodes.map { gridCode ->
                    RadioItem2(gridCode, gridCode.textRes, 0, false, isGridCodeDisabled(gridCode, enabledGridCodes))
                }
            } else {
                emptyList()
            }
            if (!isLocked) {
                binding.gridCodeListView.addFooterView(LayoutInflater.from(context).inflate(R.layout.footer_grid_code, binding.gridCodeListView, false))
            }
            // A new adapter replaces any earlier one, and its selection callback hands the chosen
            // value to the presenter.
            gridCodeAdapter = RadioListAdapter(radioItems, context)
            gridCodeAdapter?.setOnItemSelected { selectedItem ->
                presenter.selectGridCode(selectedItem.value)
            }
            binding.gridCodeListView.setAdapter(gridCodeAdapter)
        }
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        loadingDialog?.dismiss()
    }

    companion object {
        /**
         * Builds the fragment and records its position, currentNumber out of maxNumber, in the
         * wizard's screen count.
         */
        fun newInstance(currentNumber: Int, maxNumber: Int): GridCodeFragment {
            val gridCodeFragment = GridCodeFragment()
            gridCodeFragment.applyScreenNumbers(currentNumber, maxNumber)
            return gridCodeFragment
        }
    }
}
