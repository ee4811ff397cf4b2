package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentAskForBinding
import com.zenbetor.vizard.presentation.release.R

/** Fuel cell step: the fuel cell's operating mode (off or the strategy it runs on), written to the device. */
class FuelCellOperatingModeFragment :
    BasePresenterFragment<FuelCellSettingPresenter<Options>>(R.layout.fragment_ask_for), FuelCellSettingView<Options> {

    private val binding by viewBinding(FragmentAskForBinding::bind)
    private lateinit var adapter: RadioListAdapter<Options>

    override val wizardScreen = WizardScreen.SELECT_FC_OPERATING_MODE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(R.string.screen_fuel_cell_operating_mode_title)
        adapter = RadioListAdapter(
            listOf(
                RadioItem2(Options.ON_HEAT_CONTROLLED_STRATEGY, R.string.screen_fuel_cell_operating_mode_heat),
                RadioItem2(Options.ON_ECOLOGICAL_CONTROLLED_STRATEGY, R.string.screen_fuel_cell_operating_mode_ecological),
                RadioItem2(Options.ON_ECONOMICAL_CONTROLLED_STRATEGY, R.string.screen_fuel_cell_operating_mode_economical),
                RadioItem2(Options.OFF, R.string.screen_fuel_cell_operating_mode_off)
            ),
            requireContext()
        )
        adapter.setOnItemSelected { (mode) ->
            presenter.selected = mode
            binding.bottomSheet.setActionButtonEnabled(true)
        }
        binding.radioListView.adapter = adapter
        binding.bottomSheet.setActionButtonText(R.string.common_continue_button)
        binding.bottomSheet.setActionButtonEnabled(false)
        binding.bottomSheet.setOnActionButtonClickListener { presenter.onContinueClicked() }
        presenter.attachView(this)
        presenter.onViewReady()
    }

    override fun showSetting(value: Options) {
        adapter.selectValue(value)
        binding.bottomSheet.setActionButtonEnabled(true)
    }

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int) =
            FuelCellOperatingModeFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
