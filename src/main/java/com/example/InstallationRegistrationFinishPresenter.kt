/*
 * Presenter for the end screen of installation registration. showResult sets the view state for
 * the given Result and tracks a registered event outside demo mode. onFinishClicked tracks the
 * finish button, then either clears the session and navigates right away, or first updates a
 * report. In demo mode the report cache is updated; otherwise the post-registration report is.
 * After the update it flags that report-generated info should be shown, then clears the session
 * and navigates. Navigation to deviceType happens only once session clearing completes.
 */
package com.example

import com.example.AnalyticsEvent.InstallationRegistrationEvent
import com.example.FlowType.INSTALLATION_REGISTRATION

class InstallationRegistrationFinishPresenter(
    private val result: Result,
    private val deviceType: DeviceType2,
    private val clearSessionUseCase: GatewaySessionUseCase,
    private val updateReportCacheUseCase: UpdateReportCacheUseCase,
    private val updateReportAfterInstallationRegistrationUseCase: UpdateReportAfterRegistrationUseCase,
    private val setShowReportGeneratedInfoUseCase: SetDemoReportReadyUseCase,
    private val getInstallationCustomerEmailUseCase: CustomerEmailUseCase,
    private val demoMode: Boolean
) : BasePresenter<SrcLiteView>() {

    override fun getScreenName() = "installation_registration_finish"

    /**
     * navigateTo runs only in onComplete. If clearing fails, the error is shown and the screen
     * stays where it is.
     */
    private fun clearSessionAndNavigate() {
        execute(
            clearSessionUseCase,
            onError = { showUnexpectedError(it) },
            onComplete = { navigateTo(deviceType) }
        )
    }

    fun showResult() {
        when (result) {
            // Only FINISH loads the customer email. FINISH_OMA shows progress and
            // ALREADY_REGISTERED hides it.
            Result.FINISH -> loadCustomerEmail()
            Result.FINISH_OMA -> view.showProgress()
            Result.ALREADY_REGISTERED -> view.hideProgress()
        }
        // This event is tracked for every Result value, ALREADY_REGISTERED included, whenever
        // demoMode is false.
        if (!demoMode) {
            InstallationRegistrationEvent.InstallationRegisteredEvent.track()
        }
    }

    private fun trackFinishEvent() {
        InstallationRegistrationEvent.InstallationButtonEvent.EndInstallationRegistrationButton.track()
    }

    fun onFinishClicked() {
        trackFinishEvent()
        // When the flow is installation registration, both report updates and the report-info flag
        // are skipped.
        if (flowType == INSTALLATION_REGISTRATION) {
            clearSessionAndNavigate()
        } else {
            if (demoMode) {
                updateReportCache()
            } else {
                updateReportAfterRegistration()
            }
        }
    }

    private fun loadCustomerEmail() {
        execute(
            getInstallationCustomerEmailUseCase,
            onError = { showUnexpectedError(it) },
            onSuccess = { optional -> optional.getOrNull()?.email?.let { view.showError(it) } })
    }

    /**
     * If the cache update returns false, nothing further happens: no flag is set and there is no
     * navigation.
     */
    private fun updateReportCache() {
        execute(updateReportCacheUseCase,
            onError = { showUnexpectedError(it) },
            onSuccess = { result ->
                if (result) {
                    // The flag is set without callbacks, and session clearing starts straight
                    // after without waiting for it. The same order is used in
                    // updateReportAfterRegistration.
                    execute(setShowReportGeneratedInfoUseCase, true)
                    clearSessionAndNavigate()
                }
            })
    }

    private fun updateReportAfterRegistration() {
        // Used outside demo mode. It has the same true and false handling as updateReportCache,
        // but calls the post-registration report use case.
        execute(updateReportAfterInstallationRegistrationUseCase,
            onError = { showUnexpectedError(it) },
            onSuccess = { result ->
                if (result) {
                    execute(setShowReportGeneratedInfoUseCase, true)
                    clearSessionAndNavigate()
                }
            })
    }

    enum class Result {
        FINISH,
        FINISH_OMA,
        ALREADY_REGISTERED
    }
}
