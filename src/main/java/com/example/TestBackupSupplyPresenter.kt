package com.example

import java.util.concurrent.TimeUnit

/**
 * The backup power supply's test: starts it on the inverter ([SetInverterModeUseCase]: inverter
 * mode, then the test's request), shows its running time and follows its state
 * ([BackupBoxTestUseCase]) until it ends: a success lets the run go on, a failure offers the way back.
 */
class TestBackupSupplyPresenter(
    private val deviceType: DeviceType2,
    private val startBackupTestUseCase: SetInverterModeUseCase,
    private val backupBoxTestUseCase: BackupBoxTestUseCase
) : BasePresenter<TestBackupSupplyView>() {

    private var started = false

    override fun getScreenName() = "test_backup_supply_screen"

    override fun onStart() {
        if (started) return
        started = true
        execute(startBackupTestUseCase, BackupTestResult().apply { enabled = true },
            onError = ::showUnexpectedError, onComplete = ::observeTest)
    }

    private fun observeTest() {
        view.showDeviceList(Timeout(Timeout.TimeoutType.TEST_BACKUP_POWER_SUPPLY, TEST_MINUTES, TimeUnit.MINUTES))
        execute(backupBoxTestUseCase, POLL_SECONDS, onError = ::showUnexpectedError) {
            when (it.status) {
                EnabledStatus.Status.TERMINATED_SUCCESSFULLY -> dispose().also { view.hideLoading() }
                EnabledStatus.Status.TERMINATED_NOT_SUCCESSFULLY -> dispose().also { view.showError() }
                else -> Unit
            }
        }
    }

    fun onContinueClicked() = openNextScreen(deviceType)

    /** The failed test's only way: back to the screen before. */
    fun onBackClicked() = view.showLoading()

    companion object {
        private const val POLL_SECONDS = 2
        private const val TEST_MINUTES = 10L
    }
}
