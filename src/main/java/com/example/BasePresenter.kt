package com.example

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the wizard screens' presenters, whose screens show a [View]. The screen
 * ([BasePresenterFragment]) hands it its [wizardScreen] and number, asks whether the step is valid
 * or the last one, and passes its start, resume and pause on. It runs its use cases as a
 * [UseCaseRunner]: an error is logged unless the run is silent.
 */
abstract class BasePresenter<View : Any> : UseCaseRunner {

    lateinit var wizardScreen: WizardScreen

    /** The screen, set by [attachView] before the presenter's first use. */
    lateinit var view: View

    override val disposables = CompositeDisposable()

    override val errorHandler: (Throwable) -> Unit = {
        Logger.logError(it)
        AnalyticsFacade.logException(it)
    }

    fun attachView(view: View) {
        this.view = view
    }

    fun view(): View = view

    /** Tells the user that something went wrong (the screen's message bar). */
    fun showUnexpectedError(error: Throwable) {
        (view as? Fragment)?.view?.let { Snackbar.make(it, R.string.common_unexpected_error, Snackbar.LENGTH_LONG).show() }
    }

    /** [showUnexpectedError], under the name the presenters' error callbacks use. */
    fun showError(error: Throwable) = showUnexpectedError(error)

    /** The screen's number in its flow; null until the screen sets it. */
    var screenNumber: Int? = null
        private set

    open val isValid: Boolean
        get() = true

    open val isLast: Boolean
        get() = false

    fun setScreenNumber(screenNumber: Int) {
        this.screenNumber = screenNumber
    }

    /** The name the screen is tracked under; by default its wizard screen's, in lower case. */
    open fun getScreenName(): String = wizardScreen.name.lowercase()

    /** The flow the screen runs in; set by the screen from its host, else the default mode. */
    var flowType: FlowType = DeviceDefaults.getDefaultMode()

    val serviceProcess: ServiceProcess
        get() = flowType

    /** Goes on to the screen that [deviceType]'s wizard puts after this one, handing it [params]. */
    fun openNextScreen(deviceType: DeviceType2, vararg params: Any?) {
        (view as? WizardScreenFragment)?.dispatchDeviceAction(deviceType, *params)
    }

    fun navigateTo(deviceType: DeviceType2, vararg params: Any?) = openNextScreen(deviceType, *params)

    /** Starts the registration of [deviceType]'s installation (its device setup) from this screen. */
    fun navigateToDeviceSetup(deviceType: DeviceType2) {
        (view as? WizardScreenFragment)?.startDeviceSetup(deviceType)
    }

    /**
     * Whether the device's installation wizard is in the hands of anyone but this app (a local
     * diagnostic tester): then no values may be written and the wizard cannot go on here.
     */
    fun isInstallationWizardInProgress(mode: DiagnosticMode) = mode != DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER

    /** The device is not (or no longer) in commissioning by this app: the wizard closes. */
    fun handleNotInCommissioning() {
        (view as? WizardScreenFragment)?.navigateTo(WizardScreen.CLOSE, 0, 0)
    }

    /** Skips to the screen that [deviceType]'s wizard puts in place of the next one. */
    fun skipScreen(deviceType: DeviceType2, vararg params: Any?) {
        (view as? WizardScreenFragment)?.dispatchDeviceAlternate(deviceType, *params)
    }

    /**
     * Runs [useCase] with [params]: its values go to [onSuccess], its end to [onComplete], an
     * error (logged) to [onError]; the run ends with [dispose].
     */
    fun <T, Params> execute(
        useCase: UseCase<T, Params>,
        params: Params,
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {},
        onSuccess: (T) -> Unit = {}
    ) = UseCaseRunner.execute(this, useCase, params, false, onError, onComplete, onSuccess)

    fun <T> execute(
        useCase: UseCase<T, Unit>,
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {},
        onSuccess: (T) -> Unit = {}
    ) = UseCaseRunner.execute(this, useCase, Unit, false, onError, onComplete, onSuccess)

    fun <Params> execute(
        useCase: CompletableUseCase<Params>,
        params: Params,
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {}
    ) = UseCaseRunner.execute(this, useCase, params, false, onError, onComplete)

    fun execute(
        useCase: CompletableUseCase<Unit>,
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {}
    ) = UseCaseRunner.execute(this, useCase, Unit, false, onError, onComplete)

    /** [execute] called on the use case. */
    @JvmName("executeOn")
    fun <T> UseCase<T, Unit>.execute(
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {},
        onSuccess: (T) -> Unit = {}
    ) = execute(this, onError, onComplete, onSuccess)

    @JvmName("executeOn")
    fun CompletableUseCase<Unit>.execute(
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {}
    ) = execute(this, onError, onComplete)

    fun <T> MaybeUseCase<T, Unit>.execute(
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {},
        onSuccess: (T) -> Unit = {}
    ) = execute(Unit, getErrorHandlerWith(false, onError), onComplete, onSuccess) { disposables.add(it) }

    /** Runs a completable use case with [params]; its end goes to [onSuccess] (the name some presenters give it). */
    fun <Params> CompletableUseCase<Params>.run(
        params: Params,
        onError: (Throwable) -> Unit = ::showUnexpectedError,
        onSuccess: () -> Unit = {}
    ) = execute(this, params, onError, onSuccess)

    /** The screen's view is set up and attached. */
    open fun onViewReady() {}

    /** The screen's view is going; the runs still going end. */
    open fun onViewDestroyed() = dispose()

    open fun onStart() {}
    open fun onResume() {}
    open fun onPause() {}

    /** Ends the runs that are still going. */
    open fun dispose() = disposables.clear()
}
