package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentAskForBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * Fuel cell step: the installer fills the fuel cell with water and confirms it, which tells the
 * device that the filling is done ([FuelCellFillWaterPresenter]). As a retry (the start screen
 * found the filling not done) it goes back to the start of the fuel cell.
 */
class FuelCellFillWaterFragment : BasePresenterFragment<FuelCellFillWaterPresenter>(R.layout.fragment_ask_for), WizardNavigator {

    private val binding by viewBinding(FragmentAskForBinding::bind)

    override val wizardScreen = WizardScreen.WATER_FILLING

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(R.string.screen_fuel_cell_fill_water_title)
        binding.radioListView.adapter = RadioListAdapter(
            listOf(RadioItem2(Unit, R.string.screen_fuel_cell_fill_water_done, R.string.screen_fuel_cell_fill_water_description)),
            requireContext()
        ).apply { setOnItemSelected { binding.bottomSheet.setActionButtonEnabled(true) } }
        binding.bottomSheet.setActionButtonText(R.string.common_continue_button)
        binding.bottomSheet.setActionButtonEnabled(false)
        binding.bottomSheet.setOnActionButtonClickListener {
            presenter.onWaterFilled(requireArguments().getBoolean(RETRY_PROCEDURE))
        }
        presenter.attachView(this)
    }

    companion object {
        private const val RETRY_PROCEDURE = "retry_procedure"

        fun newInstance(screenNumber: Int, screenCount: Int, retryProcedure: Boolean) =
            FuelCellFillWaterFragment().apply {
                applyScreenNumbers(screenNumber, screenCount)
                requireArguments().putBoolean(RETRY_PROCEDURE, retryProcedure)
            }
    }
}

/** Tells the device that the fuel cell's water filling is done, then goes on. */
class FuelCellFillWaterPresenter(
    private val deviceType: DeviceType2,
    private val saveWaterFillingDoneUseCase: SaveWaterFillingDoneUseCase
) : BasePresenter<WizardNavigator>() {

    override fun getScreenName() = "fuel_cell_water_filling_screen"

    fun onWaterFilled(retryProcedure: Boolean) {
        execute(saveWaterFillingDoneUseCase, onError = ::showUnexpectedError, onComplete = {
            if (retryProcedure) view.navigateTo(WizardScreen.START_FUEL_CELL, 0, 0) else openNextScreen(deviceType)
        })
    }
}
