package com.example

import com.zenbetor.vizard.domain.WizardScreen
import java.util.Date

/**
 * The hot water setup (DHW_CONFIGURATION): the boiler's hot water settings are read and listed; a
 * temperature above [EFFICIENT_TEMPERATURE] is taken only once the warning is confirmed; the time
 * programs open the time program screen; Continue writes the settings and goes on.
 */
class DhwConfigurationPresenter(
    private val deviceType: DeviceType2,
    private val getDhwConfigurationUseCase: GetDhwConfigurationUseCase,
    private val saveDhwConfigurationUseCase: SaveDhwConfigurationUseCase
) : BasePresenter<HmuView>() {

    /** The rows of the screen; each one's ordinal is its item id. */
    enum class Option {
        DHW_TEMPERATURE,
        SCALD_PROTECTION,
        CHILD_SCALD_PROTECTION,
        TIME_PROGRAM,
        CIRCULATION_TIME_PROGRAM,
        ACTIVATION,
        TIME,
        DAY
    }

    private var configuration = DhwConfiguration()
    private var release: DeviceRelease = DeviceRelease.NoRelease

    override fun getScreenName() = "setup_dhw_screen"

    fun loadConfiguration() {
        execute(getDhwConfigurationUseCase, onError = ::showUnexpectedError) { (configuration, release) ->
            this.configuration = configuration
            this.release = release
            view.showPairing(configuration, release)
        }
    }

    fun onNumberChanged(id: Int, value: Int) {
        if (id != Option.DHW_TEMPERATURE.ordinal) return
        // picked in the unit shown, kept in °C as the device holds it
        val celsius = TemperatureUnit.METRIC.convertTo(value, configuration.displaySettings?.unitSystem ?: TemperatureUnit.METRIC)
        if (celsius > EFFICIENT_TEMPERATURE) view.showStatus(celsius) else configuration.temperature.value = celsius
    }

    fun onTemperatureWarningConfirmed(value: Int) {
        configuration.temperature.value = value
    }

    /** The list shows the temperature kept before the warning again. */
    fun onTemperatureWarningCancelled() {
        view.showPairing(configuration, release)
    }

    fun onChoiceChanged(id: Int, index: Int) {
        when (Option.values()[id]) {
            Option.SCALD_PROTECTION -> configuration.scaldProtection?.showPrompt = index == 0
            Option.CHILD_SCALD_PROTECTION -> configuration.scaldProtection?.cachedShowPrompt = index == 0
            Option.ACTIVATION -> {
                configuration.legionellaProtection?.isActive = index == 0
                view.showDevice(configuration)
            }
            Option.DAY -> configuration.legionellaWeekday = Weekday.values()[index]
            Option.TIME_PROGRAM, Option.CIRCULATION_TIME_PROGRAM -> view.navigateTo(WizardScreen.TIME_PROGRAM, 0, 0)
            else -> Unit
        }
    }

    fun onDateChanged(id: Int, date: Date) {
        if (id == Option.TIME.ordinal) configuration.legionellaStartTime = Time(date)
    }

    fun onActionButtonClicked() {
        view.showLoading()
        execute(saveDhwConfigurationUseCase, configuration, onError = ::showUnexpectedError) {
            openNextScreen(deviceType)
        }
    }

    private companion object {
        /** Above this temperature (°C) the hot water is heated beyond the efficient value. */
        const val EFFICIENT_TEMPERATURE = 60
    }
}
