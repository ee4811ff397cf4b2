package com.example

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import com.google.android.material.snackbar.Snackbar
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import javax.inject.Inject

/**
 * Base of the wizard screens that take their view model from [viewModelFactory] (the fragment is
 * injected when it is attached). The screen goes on through its device's wizard
 * ([openNextScreen]).
 */
abstract class BaseFragment2<VM : ViewModel>(@LayoutRes layoutId: Int) : WizardScreenFragment(layoutId) {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<VM>

    abstract val viewModel: VM

    override fun isLastStep() = false

    override fun isValidStep() = true

    /** Goes on to the screen that [deviceType]'s wizard puts after this one, handing it [params]. */
    fun openNextScreen(deviceType: DeviceType2, vararg params: Any?) = dispatchDeviceAction(deviceType, *params)

    /** Goes on to the screen that the run's device wizard puts after this one. */
    fun navigateNext() = openNextScreen((requireActivity() as CommissioningHost).deviceType)

    /** Shows [screen] outside the numbered steps. */
    fun navigateTo(screen: WizardScreen) = navigateTo(screen, 0, 0)

    /** Closes the wizard. */
    fun closeWizard() = navigateTo(WizardScreen.CLOSE, 0, 0)

    /** Logs the error and tells the user that something went wrong. */
    fun showUnexpectedError(throwable: Throwable) {
        Logger.logError(throwable)
        view?.let { Snackbar.make(it, R.string.common_unexpected_error, Snackbar.LENGTH_LONG).show() }
    }

    /** [showUnexpectedError], under the name the screens' error handlers use. */
    fun showError(throwable: Throwable) = showUnexpectedError(throwable)
}
