package com.example

import java.util.Calendar
import java.util.Date

/**
 * The boiler's maintenance settings (SETUP_BOILER): the maximum thermal output (its central heating
 * part load, on a boiler that has one), the next service interval and the operating hours till the
 * service, read from the device; Continue writes them and goes on.
 */
class MaintenanceConfigurationPresenter(
    private val deviceType: DeviceType2,
    private val getMaintenanceConfigurationUseCase: GetMaintenanceConfigurationUseCase,
    private val saveMaintenanceConfigurationUseCase: SaveMaintenanceConfigurationUseCase
) : BasePresenter<ScreenView2>() {

    /** The rows of the screen; each one's ordinal is its item id. */
    enum class Option {
        CENTRAL_HEATING_PERCENT,
        SERVICE_INTERVAL,
        OPERATING_HOURS_TILL_SERVICE
    }

    private var configuration = BoilerConfiguration()

    override fun getScreenName() = "setup_gcb_screen"

    fun isBoilerConfiguration() = configuration.centralHeatingPartLoadPercentage != null

    fun getOperatingHoursTillService() = configuration.operatingHoursTillService?.value

    override fun onViewReady() {
        execute(getMaintenanceConfigurationUseCase, onError = ::showUnexpectedError) {
            configuration = it
            view.close()
            view.setBusy(it.operatingHoursTillService != null)
            it.centralHeatingPartLoadPercentage?.let { percent -> view.showError(MAXIMUM_THERMAL_OUTPUT, percent) }
            it.serviceNextDate?.let { next -> view.onItemChanged(Option.SERVICE_INTERVAL.ordinal, next.interval.ordinal) }
        }
    }

    fun onNumberChanged(id: Int, value: Int) {
        if (id == Option.CENTRAL_HEATING_PERCENT.ordinal) configuration.centralHeatingPartLoadPercentage = value
    }

    fun onChoiceChanged(id: Int, value: Int) {
        if (id == Option.SERVICE_INTERVAL.ordinal) configuration.serviceNextDate?.setIntervalIndex(value)
    }

    fun onDateChanged(id: Int, date: Date) {
        val calendar = Calendar.getInstance().apply { time = date }
        configuration.serviceNextDate?.apply {
            day = calendar.get(Calendar.DAY_OF_MONTH)
            month = calendar.get(Calendar.MONTH) + 1
            year = calendar.get(Calendar.YEAR)
        }
    }

    fun onContinueClicked() {
        execute(saveMaintenanceConfigurationUseCase, configuration, onError = ::showUnexpectedError) {
            openNextScreen(deviceType)
        }
    }

    private companion object {
        val MAXIMUM_THERMAL_OUTPUT: IntProgression = 0..100
    }
}
