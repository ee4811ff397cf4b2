package com.example

/**
 * The heat pump's noise reduction settings: read with the noise reduction schedule
 * ([CommissioningSettingsUseCase]), the mode picked on the screen, saved on "Continue"
 * ([SaveNoiseReductionSettingsUseCase]) before the wizard goes on.
 */
class NoiseReductionPresenter(
    private val deviceType: DeviceType2,
    private val getSettingsUseCase: CommissioningSettingsUseCase,
    private val saveNoiseReductionSettingsUseCase: SaveNoiseReductionSettingsUseCase
) : BasePresenter<NoiseReductionView>() {
    override fun getScreenName() = "noise_reduction_settings"

    private var settings: LevelConfig? = null

    fun loadSettings() {
        execute(getSettingsUseCase, onSuccess = { scheduleSettings: ScheduleSettings ->
            settings = scheduleSettings.settings
            view.showMode(scheduleSettings.settings.mode)
        }, onError = ::showUnexpectedError)
    }

    fun selectMode(mode: LevelConfig.LevelMode) {
        settings?.mode = mode
    }

    /** The settings as read, with the mode picked, go to the device; then the next screen. */
    fun saveSettings() {
        val current = settings ?: return
        execute(saveNoiseReductionSettingsUseCase, current, onComplete = { openNextScreen(deviceType) }, onError = ::showUnexpectedError)
    }
}
