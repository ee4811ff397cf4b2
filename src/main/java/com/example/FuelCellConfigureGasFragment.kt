package com.example

import android.os.Bundle
import android.view.View
import com.example.FuelCellGasTypeSetting.GasType
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentAskForBinding
import com.zenbetor.vizard.presentation.release.R

/** Fuel cell step: the gas the fuel cell runs on (natural gas E or LL), written to the device. */
class FuelCellConfigureGasFragment :
    BasePresenterFragment<FuelCellSettingPresenter<GasType>>(R.layout.fragment_ask_for), FuelCellSettingView<GasType> {

    private val binding by viewBinding(FragmentAskForBinding::bind)
    private lateinit var adapter: RadioListAdapter<GasType>

    override val wizardScreen = WizardScreen.SELECT_GAS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(R.string.screen_fuel_cell_select_gas_title)
        adapter = RadioListAdapter(
            listOf(RadioItem2(GasType.E_GAS, R.string.screen_fuel_cell_gas_e), RadioItem2(GasType.LL_GAS, R.string.screen_fuel_cell_gas_ll)),
            requireContext()
        )
        adapter.setOnItemSelected { (gasType) ->
            presenter.selected = gasType
            binding.bottomSheet.setActionButtonEnabled(true)
        }
        binding.radioListView.adapter = adapter
        binding.bottomSheet.setActionButtonText(R.string.common_continue_button)
        binding.bottomSheet.setActionButtonEnabled(false)
        binding.bottomSheet.setOnActionButtonClickListener { presenter.onContinueClicked() }
        presenter.attachView(this)
        presenter.onViewReady()
    }

    override fun showSetting(value: GasType) {
        adapter.selectValue(value)
        binding.bottomSheet.setActionButtonEnabled(true)
    }

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int) =
            FuelCellConfigureGasFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
