/*
 * Presents the device selection screen of the SRC Lite flow. On start it loads the session to be
 * continued, then shows an optional resume item followed by the selectable devices. Picking a
 * device through onDeviceSelected first checks the logged-in resume state. The two Vitodens types
 * then go through a license check and an optional download, and every path ends by saving the
 * first-run flag before the view shows the device type. A failed login check shows the error
 * state, a failed license check still proceeds, and a failed download opens a license dialog.
 */
package com.example

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

class SrcLiteDevicesPresenter(
    private val getSrcSessionToBeContinuedUseCase: CommissioningSessionUseCase2,
    private val saveDeviceFirstRunUseCase: SaveFirstDeviceRunUseCase,
    private val getInitialRunUseCase: GetInitialRunOrNoCountryUseCase,
    private val shouldDownloadLicenseUseCase: IsLicenseExpiredUseCase,
    private val getLimasLicenseAndSaveUseCase: GetLimasLicenseAndSaveUseCase,
    private val iamSessionService: StringSupplier,
    private val logoutUserHandler: LogoutUserHandler,
    private val verifyResumeSrcFlowLoggedStateUseCase: VerifyResumeSrcFlowLoggedStateUseCase
) : BasePresenter<SrcLiteDevicesView>() {

    private var subscription: Disposable? = null

    override fun getScreenName() = "start_screen"

    override fun onStart() {
        super.onStart()
        loadSrcSession()
    }

    /**
     * Runs the initial-run check. A false result shows the error state, and a true result does
     * nothing further here.
     */
    fun runServiceInitialFlow() {
        UseCaseRunner.execute(this, getInitialRunUseCase, Unit,
            onSuccess = { isSuccess ->
                if (!isSuccess) onPromptLogin()
            }, onSubscribe = {
                subscription = it
            })
    }

    /**
     * Shows the view's error state. It is reached whenever the initial-run check or the login
     * verification reports false.
     */
    private fun onPromptLogin() {
        view.showErrorState()
        return
    }

    fun logout() {
        // Logout is handed entirely to the handler, together with this presenter's disposables.
        logoutUserHandler.logout(disposables)
    }

    // The resumable device is listed separately, so it is left out of the regular list.
    private fun isSameDeviceAfter(
        deviceType: DeviceType2,
        resumeDeviceType: DeviceType2,
        screenNumber: Int
    ): Boolean {
        // Example: if the resume type is VITODENS_100 at screen 3, VITODENS_100 matches and is
        // excluded. At screen 0 nothing is resumed, so it stays in the list.
        return deviceType == resumeDeviceType && screenNumber > 0
    }

    private fun loadSrcSession() {
        // The session result is split into the device type to resume and its wizard screen. The
        // regular list is limited to the two Vitodens types, whatever supportedDevices returns.
        execute(getSrcSessionToBeContinuedUseCase, onSuccess = { (startDeviceType, wizardScreen) ->
            val collectedDeviceTypes =
                setOf(DeviceType2.VITODENS_050, DeviceType2.VITODENS_100)
            val presentedDevices = buildPresentableDevices(
                wizardScreen.screenNumber, startDeviceType, collectedDeviceTypes
            )
            view.showFunctions(presentedDevices)
        })
    }

    private fun buildPresentableDevices(
        deviceScreenNumber: Int,
        deviceType: DeviceType2,
        collectedAdvanceScreenValue: Set<DeviceType2>
    ): List<DeviceListItem> {
        // The resume item, if there is one, comes first, and flatten joins it to the regular
        // devices in that order.
        return listOf(
            buildDeviceItem(deviceScreenNumber, deviceType),
            buildAvailableDevices(deviceType, deviceScreenNumber, collectedAdvanceScreenValue)
        ).flatten()
    }

    private fun buildDeviceItem(deviceScreenNumber: Int, deviceType: DeviceType2): List<DeviceListItem.ResumeDeviceItem> {
        val deviceNameResId = deviceNameRes(deviceType)
        val deviceDescription = deviceDescriptionRes(deviceType)
        val deviceImage = deviceImageRes(deviceType)
        // The item is always built but kept only when the screen number is positive, so a screen
        // number of 0 or less gives an empty list.
        val startDeviceListItem = DeviceListItem.ResumeDeviceItem(
            deviceType, deviceNameResId, deviceDescription, deviceImage, deviceScreenNumber
        ).takeIf {
            deviceScreenNumber > 0
        }
        return listOfNotNull(startDeviceListItem)
    }

    private fun buildAvailableDevices(
        deviceType: DeviceType2,
        deviceScreenNumber: Int,
        collectedAdvanceScreenValue: Set<DeviceType2>
    ): List<DeviceListItem.DeviceItem> {
        // Keeps supported devices other than the one being resumed and drops any outside the
        // allowed set, in supportedDevices order. Example: if both types are supported and
        // VITODENS_050 is resumed at screen 2, only VITODENS_100 remains.
        return DeviceType2.supportedDevices().filterNot {
            isSameDeviceAfter(
                it, deviceType, deviceScreenNumber
            )
        }.filter { DeviceType -> DeviceType in collectedAdvanceScreenValue }.map { filter ->
            val deviceNameResId = deviceNameRes(filter)
            val deviceDescription = deviceDescriptionRes(filter)
            val deviceImage = deviceImageRes(filter)
            DeviceListItem.DeviceItem(
                filter, deviceNameResId, deviceDescription, deviceImage
            )
        }
    }

    /**
     * This entry point always goes through login verification, and on success it continues with
     * firstRun set to false.
     */
    fun onDeviceSelected(deviceType: DeviceType2) {
        verifyResume(deviceType)
        return
    }

    /**
     * Skips login verification and keeps the firstRun value passed in by the caller.
     */
    fun onResumeDevice(deviceType: DeviceType2, firstRun: Boolean) {
        onDeviceSelected(deviceType, firstRun)
        return
    }

    /**
     * Also skips verification, and always sets firstRun to true.
     */
    fun onDeviceSelectedFirstRun(deviceType: DeviceType2) {
        onDeviceSelected(deviceType, true)
    }

    private fun verifyResume(deviceType: DeviceType2) {
        execute(verifyResumeSrcFlowLoggedStateUseCase, onSuccess = { verified ->
            if (verified) {
                onDeviceSelected(
                    deviceType, false
                )
            } else {
                onPromptLogin()
            }
        })
    }

    private fun onDeviceSelected(deviceType: DeviceType2, firstRun: Boolean) {
        // Only the two Vitodens types go through the license check. Every other type goes straight
        // to saving the first-run flag without showing loading.
        when (deviceType) {
            DeviceType2.VITODENS_100, DeviceType2.VITODENS_050 -> {
                execute(
                    shouldDownloadLicenseUseCase,
                    onError = {
                        // A failed license check does not block commissioning.
                        proceedToCommissioningScreen(firstRun, deviceType)
                    },
                    onSuccess = { shouldDownload ->
                        if (shouldDownload) {
                            // Loading is hidden before the download starts, and
                            // proceedToCommissioningScreen shows it again once the download
                            // succeeds.
                            view.hideLoading()
                            downloadLicense(firstRun, deviceType)
                        } else {
                            proceedToCommissioningScreen(firstRun, deviceType)
                        }
                    }
                )
                return
            }
            else -> checkSrcLiteFlow(deviceType, firstRun)
        }
    }

    private fun downloadLicense(firstRun: Boolean, deviceType: DeviceType2): Disposable {
        // Gets a session string, runs the suspending license download inside rxSingle on the IO
        // scheduler, and handles the result on the main thread. The subscription is added to the
        // presenter's disposables.
        return iamSessionService.get().flatMap {
            rxSingle {
                getLimasLicenseAndSaveUseCase.execute(it)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                proceedToCommissioningScreen(firstRun, deviceType)
            }, {
                // A failure while getting the session string or while downloading shows the
                // license dialog with the same device type and firstRun.
                view.showLicenseDialog(deviceType, firstRun)
            })
            .addTo(disposables)
    }

    private fun proceedToCommissioningScreen(firstRun: Boolean, deviceType: DeviceType2) {
        view.showLoading()
        checkSrcLiteFlow(deviceType, firstRun)
    }

    private fun checkSrcLiteFlow(deviceType: DeviceType2, firstRun: Boolean) {
        val serviceProcess = ServiceProcess.SRC_LITE
        val params = SaveFirstDeviceRunUseCase.Params(firstRun, serviceProcess, false)
        // Params carry firstRun, the fixed SRC_LITE process and a false flag. Only a true result
        // tracks the analytics event and shows the device type, while a false one reports a plain
        // Exception through showError.
        execute(saveDeviceFirstRunUseCase, params, onSuccess = { isSuccess ->
            if (isSuccess) {
                AnalyticsEvents.Flow.SrcLite.DeviceTypeSelected.track()
                view.showDeviceType(deviceType)
            } else {
                showError(Exception())
            }
        })
    }
}
