package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

/**
 * Yes/No step before the connection: has the device just been restarted into its connection mode?
 * "Yes" goes on to the connection ([connectionType], [displayType]); "No" shows how to restart it
 * (the restart instructions for the display, or first the choice of the display).
 */
class AskForRebootPresenter(private val deviceType: DeviceType2) : DialogPresenter<DialogView>() {

    private lateinit var connectionType: ConnectionType
    private var displayType: DisplayType? = null

    fun setSelection(connectionType: ConnectionType, displayType: DisplayType?) {
        this.connectionType = connectionType
        this.displayType = displayType
    }

    override fun getScreenKey(): String = "ask_for_reboot_screen"

    override fun getRadioItems(): List<RadioItem> = listOf(
        RadioItem(titleId = R.string.common_yes, value = REBOOTED, isChecked = getSelectedOption() == REBOOTED),
        RadioItem(titleId = R.string.common_no, value = NOT_REBOOTED, isChecked = getSelectedOption() == NOT_REBOOTED),
    )

    override fun onContinueClicked() {
        when (getSelectedOption()) {
            REBOOTED -> openNextScreen(deviceType, connectionType, displayType)
            NOT_REBOOTED -> displayType?.let {
                view.navigateTo(WizardScreen.REBOOT_INSTRUCTIONS, 0, 0, connectionType, it)
            } ?: view.navigateTo(WizardScreen.DISPLAY_SELECTION, 0, 0, connectionType)
            else -> error("Continue clicked without any option selected!")
        }
    }

    private companion object {
        const val REBOOTED = 1
        const val NOT_REBOOTED = 0
    }
}
