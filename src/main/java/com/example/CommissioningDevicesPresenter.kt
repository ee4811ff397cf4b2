/*
 * Drives the device-selection screen for commissioning. When the view is ready it loads the user's
 * available devices, then any session to resume, and shows a list with an optional resume item
 * followed by the other devices. Selecting a device first checks the login state. VITOCAL_250 and
 * VITODENS_100 then ask whether a license must be downloaded before the first-run flag is saved,
 * while other devices save it directly. After a successful save on a first run, a device key is
 * downloaded before the commissioning screen opens. The license download subscription goes into
 * disposables, which logoutUser also passes to the logout handler.
 */
package com.example

import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.StartCommissioningButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber

class CommissioningDevicesPresenter(
    private val getCommissioningSessionToBeContinuedUseCase: GetCommissioningSessionUseCase,
    private val saveDeviceFirstRunUseCase: SaveFirstDeviceRunUseCase,
    private val getAvailableUserDevices: DeviceTypesUseCase,
    private val shouldDownloadLicenseUseCase: IsLicenseExpiredUseCase,
    private val getLimasLicenseAndSaveUseCase: GetLimasLicenseAndSaveUseCase,
    private val iamSessionService: StringSupplier,
    private val logoutUserHandler: LogoutUserHandler,
    private val verifyResumeWizardFlowLoggedStateUseCase: VerifyResumeWizardFlowLoggedStateUseCase,
    private val downloadRequiredDeviceKeyUseCase: DownloadRequiredDeviceKeyUseCase,
) : BasePresenter<CommissioningDevicesView>() {

    /**
     * Skips the login check that selectDevice performs, and passes isFirstRun through unchanged.
     */
    fun startCommissioning(deviceType: DeviceType2, isFirstRun: Boolean) {
        prepareCommissioning(deviceType, isFirstRun)
    }

    private fun prepareCommissioning(selectedDevice: DeviceType2, isFirstRun: Boolean) {
        // Devices other than the two listed never run the license check and go straight to saving
        // the first-run flag.
        when (selectedDevice) {
            // license download required only for those devices.
            DeviceType2.VITOCAL_250,
            DeviceType2.VITODENS_100,
            -> {
                // A failing license check does not stop the flow; it continues as if no download
                // were needed.
                shouldDownloadLicenseUseCase.execute(
                    onError = { proceedToCommissioningScreen(isFirstRun, selectedDevice) },
                    onSuccess = { shouldDownloadLicense ->
                        if (shouldDownloadLicense) {
                            // Loading is shown only around the license download, and
                            // downloadLicenseForDevice hides it on success (through
                            // proceedToCommissioningScreen) and on failure alike.
                            view.showLoading()
                            downloadLicenseForDevice(isFirstRun, selectedDevice)
                        } else {
                            proceedToCommissioningScreen(isFirstRun, selectedDevice)
                        }
                    },
                )
            }

            else -> saveFirstRunAndContinue(selectedDevice, isFirstRun)
        }
    }

    private fun saveFirstRunAndContinue(selectedDevice: DeviceType2, isFirstRun: Boolean) {
        // Only a true result tracks the start event and moves on to the device key; false goes to
        // handleDownloadError.
        execute(
            saveDeviceFirstRunUseCase,
            SaveFirstDeviceRunUseCase.Params(
                firstRun = isFirstRun,
                flowType = flowType,
                isDemo = false,
            ),
            onSuccess = {
                if (it) {
                    StartCommissioningButton.track()
                    downloadRequiredDeviceKey(selectedDevice, isFirstRun)
                } else {
                    handleDownloadError(Exception())
                }
            },
        )
    }

    /** The first run could not be saved: the spinner goes and the user is told. */
    private fun handleDownloadError(error: Throwable) {
        // Hides the loading indicator first so the error is not shown over a spinner.
        view.hideLoading()
        showUnexpectedError(error)
    }

    /**
     * Also called when the session check reports the user as not logged in.
     */
    fun logoutUser() {
        logoutUserHandler.logout(disposables)
    }

    /**
     * Takes a session string from iamSessionService and passes it to the suspending license use
     * case. The work runs on the IO scheduler, and results arrive on the main thread so that the
     * view can be updated.
     */
    private fun downloadLicenseForDevice(isFirstRun: Boolean, selectedDevice: DeviceType2) =
        iamSessionService.get()
            .flatMap {
                // rxSingle turns the suspend call into a Single, so it can be chained with
                // flatMap.
                rxSingle {
                    getLimasLicenseAndSaveUseCase.execute(it)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { proceedToCommissioningScreen(isFirstRun, selectedDevice) },
                {
                    // A failure in either the session fetch or the license download lands here,
                    // and the license dialog replaces the commissioning flow.
                    Timber.w(it, "Downloading of the license failed!")
                    view.hideLoading()
                    // if license download failed, continue with showing dialog
                    view.showLicenseDialog(selectedDevice, isFirstRun)
                },
            )
            .addTo(disposables)

    /**
     * Only a first run needs the device key; a repeat run opens the commissioning screen directly.
     * If the key download fails, the license dialog is shown instead of the screen.
     */
    private fun downloadRequiredDeviceKey(selectedDevice: DeviceType2, isFirstRun: Boolean) {
        if (isFirstRun) {
            execute(
                downloadRequiredDeviceKeyUseCase,
                selectedDevice,
                onError = { view.showLicenseDialog(selectedDevice, isFirstRun) },
                onComplete = {
                    view.showCommissioningScreen(selectedDevice)
                },
            )
        } else {
            view.showCommissioningScreen(selectedDevice)
        }
    }

    /**
     * Reached after a license download, when no download is needed, or when the license check
     * failed, and in each case it moves on to saving the first-run flag.
     */
    private fun proceedToCommissioningScreen(isFirstRun: Boolean, selectedDevice: DeviceType2) {
        view.hideLoading()
        saveFirstRunAndContinue(selectedDevice, isFirstRun)
    }

    override fun getScreenName(): String = "start_screen"

    private fun clearLoadingState() {
        view.clearLoading()
    }

    /**
     * The resume lookup starts only after the device list succeeds. If the lookup fails, the list
     * is built with step 0, so no resume item is added and VITODENS_100 as current device has no
     * visible effect.
     */
    private fun loadAvailableDevices() {
        execute(
            getAvailableUserDevices,
            flowType,
            onSuccess = { availableUserDevices ->
                getCommissioningSessionToBeContinuedUseCase.execute(onError = { error ->
                    Timber.e(error, "Commissioning continuation failed to resolve!")

                    view.showScreenItems(
                        buildScreenItems(
                            currentSyncStep = 0,
                            currentDevice = DeviceType2.VITODENS_100,
                            availableUserDevices = availableUserDevices,
                        ),
                    )
                }, onSuccess = { (deviceType, lastScreen) ->
                    view.showScreenItems(
                        buildScreenItems(
                            currentSyncStep = lastScreen.screenNumber,
                            currentDevice = deviceType,
                            availableUserDevices = availableUserDevices,
                        ),
                    )
                })
            },
        )
    }

    /**
     * The resume item (zero or one) comes first, then the secondary items, and flatten joins the
     * two lists into one.
     */
    private fun buildScreenItems(
        currentSyncStep: Int,
        currentDevice: DeviceType2,
        availableUserDevices: Set<DeviceType2>,
    ): List<DeviceListItem> = listOf(
        buildPrimaryItem(currentSyncStep, currentDevice),
        buildSecondaryItems(currentDevice, currentSyncStep, availableUserDevices),
    ).flatten()

    /**
     * A device is excluded only while it is being resumed. At step 0 the current device still
     * appears as a normal item.
     */
    private fun isSameDeviceAtStep(
        candidate: DeviceType2,
        currentDevice: DeviceType2,
        currentSyncStep: Int,
    ) = candidate == currentDevice && currentSyncStep > 0

    /**
     * Order follows DeviceType2.supportedDevices(), not the set. Resuming VITODENS_100 at step 3 lists it only
     * as the resume item, followed by the other available devices.
     */
    private fun buildSecondaryItems(
        currentDevice: DeviceType2,
        currentSyncStep: Int,
        availableUserDevices: Set<DeviceType2>,
    ) = DeviceType2.supportedDevices()
        .filterNot { isSameDeviceAtStep(it, currentDevice, currentSyncStep) }
        .filter { it in availableUserDevices }
        .map {
            DeviceListItem.DeviceItem(
                deviceType = it,
                title = it.deviceNameRes,
                description = it.deviceDescriptionRes,
                image = it.deviceImageRes,
            )
        }

    /**
     * Example: step 2 with VITOCAL_250 yields one ResumeDeviceItem with nextStep 2. A step of 0 or
     * below yields an empty list.
     */
    private fun buildPrimaryItem(
        currentSyncStep: Int,
        currentDevice: DeviceType2,
    ) = listOfNotNull(
        DeviceListItem.ResumeDeviceItem(
            deviceType = currentDevice,
            title = currentDevice.deviceNameRes,
            description = currentDevice.deviceDescriptionRes,
            image = currentDevice.deviceImageRes,
            nextStep = currentSyncStep,
        ).takeIf { currentSyncStep > 0 },
    )

    /**
     * Clears any leftover loading state before the device list is requested.
     */
    override fun onViewReady() {
        super.onViewReady()
        clearLoadingState()
        loadAvailableDevices()
    }

    /**
     * Same as startCommissioning with isFirstRun forced to true, and also without the login check.
     */
    fun startFirstRunCommissioning(deviceType: DeviceType2) {
        prepareCommissioning(deviceType, true)
    }

    fun selectDevice(deviceType: DeviceType2) {
        checkSessionBeforeCommissioning(selectedDevice = deviceType)
    }

    /**
     * A logged-in user always continues as a non-first run. Otherwise the user is logged out, and
     * no error callback is given.
     */
    private fun checkSessionBeforeCommissioning(selectedDevice: DeviceType2) {
        verifyResumeWizardFlowLoggedStateUseCase.execute(
            onSuccess = { isLogged ->
                if (isLogged) {
                    prepareCommissioning(selectedDevice = selectedDevice, isFirstRun = false)
                } else {
                    logoutUser()
                }
            },
        )
    }
}
