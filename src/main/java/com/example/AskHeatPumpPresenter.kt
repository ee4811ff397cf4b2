package com.example

import com.zenbetor.vizard.presentation.release.R

/**
 * Yes/No step on whether the heat pump module is ready. The answer is kept in the run's checklist
 * (the report shows it), then the wizard goes on.
 */
class AskHeatPumpPresenter(
    private val deviceType: DeviceType2,
    private val saveChecklistHeatPumpModuleUseCase: SaveChecklistHeatPumpModuleUseCase,
) : DialogPresenter<DialogView>() {

    override fun getScreenKey(): String = "ask_heat_pump_module_screen"

    override fun getRadioItems(): List<RadioItem> = listOf(
        RadioItem(titleId = R.string.common_yes, value = MODULE_READY, isChecked = getSelectedOption() == MODULE_READY),
        RadioItem(titleId = R.string.common_no, value = MODULE_NOT_READY, isChecked = getSelectedOption() == MODULE_NOT_READY),
    )

    override fun onContinueClicked() {
        val ready = when (getSelectedOption()) {
            MODULE_READY -> true
            MODULE_NOT_READY -> false
            else -> error("Continue clicked without any option selected!")
        }
        saveChecklistHeatPumpModuleUseCase.run(params = ready, onSuccess = { proceedWith(deviceType) })
    }

    private companion object {
        const val MODULE_READY = 1
        const val MODULE_NOT_READY = 0
    }
}
