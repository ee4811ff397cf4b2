package com.example

/** A fuel cell screen that shows one device setting ([FuelCellSettingPresenter]). */
interface FuelCellSettingView<T> : WizardNavigator {
    fun showSetting(value: T)
}

/**
 * One fuel cell setting (its gas, its operating mode): the device's value is shown, continue
 * writes the value picked and goes on to the next screen.
 */
class FuelCellSettingPresenter<T>(
    private val deviceType: DeviceType2,
    private val screenName: String,
    private val getSettingUseCase: UseCase<T, Unit>,
    private val saveSettingUseCase: CompletableUseCase<T>
) : BasePresenter<FuelCellSettingView<T>>() {

    /** The value picked (or the device's); null until one of them is there. */
    var selected: T? = null

    override fun getScreenName() = screenName

    override fun onViewReady() {
        execute(getSettingUseCase, onError = ::showUnexpectedError, onSuccess = {
            selected = it
            view.showSetting(it)
        })
    }

    fun onContinueClicked() {
        val value = selected ?: return
        execute(saveSettingUseCase, value, onError = ::showUnexpectedError, onComplete = { openNextScreen(deviceType) })
    }
}
