package com.example

import com.example.FuelCellGasTypeSetting.GasType
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

/** Fuel cell step: the gas the fuel cell runs on (natural gas E or LL), written to the device. */
class FuelCellConfigureGasFragment : FuelCellSettingFragment<GasType>(R.string.screen_fuel_cell_select_gas_title) {

    override val wizardScreen = WizardScreen.SELECT_GAS

    override fun items() =
        listOf(RadioItem2(GasType.E_GAS, R.string.screen_fuel_cell_gas_e), RadioItem2(GasType.LL_GAS, R.string.screen_fuel_cell_gas_ll))

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int) =
            FuelCellConfigureGasFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
