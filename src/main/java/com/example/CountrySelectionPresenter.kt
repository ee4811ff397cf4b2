/*
 * Presents country selection. When the view is ready, it first checks for a running installation
 * wizard. If the check reports one, the not-in-commissioning handling runs; otherwise the device
 * is loaded, the view's connection listener is set, and the stored fuel cell country is loaded and
 * shown. Picking a country replaces the held one, enables maintenance mode if needed and saves
 * only when that completes.
 */
package com.example

import com.zenbetor.vizard.data.exception.NotInCommissioningException

class CountrySelectionPresenter(
    private val deviceType: DeviceType2,
    private val getDeviceUseCase: CommonUseCase,
    private val getFuelCellCountryUseCase: GetHmuStatusUseCase,
    private val saveFuelCellCountryUseCase: SaveFuelCellCountryUseCase,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
    private val enableMaintenanceModeIfNeededUseCase: EnableMaintenanceModeUseCase
) : BasePresenter<CommissioningView2>() {

    private val screenName = "country_selection_screen"
    /**
     * Set by loadFuelCellCountry or onCountrySelected; saveData reads it, so a save before either
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var fuelCellCountry: Country


    fun enableMaintenanceModeIfNeeded(){
        // saveData runs only as the completion callback, so the country is not saved when enabling
        // maintenance mode fails.
        enableMaintenanceModeIfNeededUseCase.execute(
            onError = ::showUnexpectedError,
            onComplete = ::saveData,
        )
    }

    fun loadDevice() {
        getDeviceUseCase.execute(
            onError = ::showUnexpectedError,
            onSuccess = { device ->
                view.setConnectionListener(device)
                loadFuelCellCountry()
            },
        )
    }

    fun onContinueClicked() {
        trackContinueButton()
        // Continuing neither saves the country nor waits for a save; saving starts from
        // onCountrySelected.
        openNextScreen(deviceType)
    }

    override fun onViewReady() = checkInstallationInProgress()

    fun checkInstallationInProgress() {
        getInstallationWizardInProgressUseCase.execute(
            onError = ::showUnexpectedError,
            onSuccess = { installationInProgress ->
                if (isInstallationWizardInProgress(installationInProgress)) {
                    handleNotInCommissioning()
                } else {
                    loadDevice()
                }
            },
        )
    }

    private fun loadFuelCellCountry() {
        getFuelCellCountryUseCase.execute(
            onError = ::showUnexpectedError,
            onSuccess = { country ->
                fuelCellCountry = country
                view.setDeviceInfo(fuelCellCountry)
            },
        )
    }

    fun saveData() {
        saveFuelCellCountryUseCase.run(
            fuelCellCountry,
            onError = {
                if (it is NotInCommissioningException) {
                    handleNotInCommissioning()
                } else {
                    showUnexpectedError(it)
                }
            }
        )
    }

    fun onCountrySelected(country: Country) {
        fuelCellCountry = country
        enableMaintenanceModeIfNeeded()
    }

    private fun trackContinueButton() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.CountrySelectionContinueButton.track()
    }

    override fun getScreenName() = screenName
}
