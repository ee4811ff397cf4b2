/*
 * Drives the grid-code screen through a chain of use cases. observeInstallationWizard checks for a
 * running installation wizard; if none is running, it reads the operator lock, then the supported
 * and selected codes, then the configured code, and passes them to the view. Along the way the
 * lock flag is stored as isWizardMode and the configured code as selectedGridCode, and
 * selectGridCode replaces that code with the user's choice. refresh tracks the continue event and
 * then either opens the next screen at once (locked) or saves selectedGridCode first. Until the
 * chain has finished, isWizardMode is false and selectedGridCode may be null.
 */
package com.example

class GridCodePresenter constructor(
    private val deviceType: DeviceType2,
    private val getGridOperatorConfigurationLockUseCase: GridOperatorConfigurationLockUseCase,
    private val savePowerGridCodeConfigurationUseCase: SavePowerGridCodeConfigurationUseCase,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
    private val getPowerGridCodeConfigurationUseCase: EmcuInfoUseCase,
    private val getSupportedGridCodesUseCase: SupportedGridCodesUseCase
) :
    BasePresenter<ItemSelectionListener>() {

    override fun getScreenName() = "grid_code_screen"
    /**
     * Holds the lock result from observeGridOperatorLock; when true, advance skips the save and
     * only navigates.
     */
    private var isWizardMode: Boolean = false
    /**
     * Starts as the configured code from updateGridCodes and is overwritten by selectGridCode;
     * while null, saveGridCode does nothing.
     */
    private var selectedGridCode: GridConnectionStandard? = null


    private fun loadSupportedGridCodes(locked: Boolean) {
        getSupportedGridCodesUseCase.execute(
            onError = ::showUnexpectedError,
            onSuccess = { (available, selected) ->
                updateGridCodes(locked, available, selected)
            })
    }

    private fun observeGridOperatorLock() {
        getGridOperatorConfigurationLockUseCase.execute(
            onError = ::showUnexpectedError,
            onSuccess = {
                isWizardMode = it
                loadSupportedGridCodes(it)
            })
    }

    /**
     * The view first gets the lock state and both code sets, then one follow-up call with the
     * configured code: onDeselected when unlocked and onSelected when locked.
     */
    private fun updateGridCodes(locked: Boolean, available: Set<GridConnectionStandard>, selectedSet: Set<GridConnectionStandard>) {
        getPowerGridCodeConfigurationUseCase.execute(
            onError = ::showUnexpectedError,
            onSuccess = { selected ->
                selectedGridCode = selected
                view().onSelectionChanged(
                    locked,
                    available,
                    selectedSet
                )
                if (!locked) {
                    view().onDeselected(selected)
                } else {
                    view().onSelected(selected)
                }
            })
    }

    fun refresh() {
        dismissDialog()
        advance()
    }

    fun observeInstallationWizard() {
        getInstallationWizardInProgressUseCase.execute(
            onError = ::showUnexpectedError,
            onSuccess = {
                if (isInstallationWizardInProgress(it)) {
                    handleNotInCommissioning()
                } else {
                    observeGridOperatorLock()
                }
            }
        )
    }

    private fun advance() {
        if (isWizardMode) {
            openNextScreen(deviceType)
        } else {
            saveGridCode()
        }
    }

    private fun saveGridCode() {
        // Nothing happens when no code is known, not even showSaving().
        selectedGridCode?.let {
            view().showSaving()
            // The next screen opens only after the save completes; on error the user stays on this
            // screen.
            execute(
                savePowerGridCodeConfigurationUseCase,
                it,
                onError = ::showUnexpectedError,
                onComplete = {
                    openNextScreen(deviceType)
                })
        }
    }

    fun selectGridCode(selectedItem: GridConnectionStandard) {
        selectedGridCode = selectedItem
        view().onClear()
    }


    fun dismissDialog() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.GridCodeContinueButton.track()
    }
}
