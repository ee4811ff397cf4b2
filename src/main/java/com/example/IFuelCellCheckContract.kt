/*
 * Declares how the fuel cell check screen and its presenter talk: the presenter is attached to a
 * screen and told when it is ready and when its button is pressed. It answers with completion or
 * an error.
 */
package com.example

import com.zenbetor.vizard.domain.exception.ReportableException

/** The fuel cell check screen ([FuelCellCheckFragment]) and its presenter. */
interface IFuelCellCheckContract {

    interface IScreen : WizardNavigator {
        fun showCompleted()
        fun showError(exception: ReportableException, logUploadResult: String?)
    }

    abstract class IPresenter : BasePresenter<IScreen>() {
        fun attachScreen(screen: IScreen) = attachView(screen)
        abstract fun onScreenReady()
        abstract fun onActionButtonClicked()
    }
}
