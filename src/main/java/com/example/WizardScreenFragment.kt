/*
 * Base class for wizard step fragments: it keeps the step's screen name, number and count in the
 * fragment arguments and uses them for the step label. Finish, skip, retry, cancel, next and
 * dialog requests go to the hosting activity only if it implements WizardNavigator. navigateTo and
 * device setup go through the wizard view of the BaseActivity host. The dispatch methods ask the
 * device type's wizard for the target screen, number and count, so flowType must be set before
 * either is called.
 */
package com.example

import android.content.Context
import android.os.Bundle
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

abstract class WizardScreenFragment(layoutId: Int = 0) : BaseFragment(layoutId), WizardNavigator {

    companion object {
        /**
         * This writes only into an existing arguments bundle. When arguments is null the name is
         * dropped, and getWizardScreenName then returns CLOSE's name.
         */
        fun WizardScreenFragment.setWizardScreenNameArg(wizardScreenName: String) {
            arguments?.putString(KEY_WIZARD_SCREEN, wizardScreenName)
        }

        private const val KEY_WIZARD_SCREEN = "wizard_screen"

        private const val KEY_SCREEN_NUMBER = "screen_number"

        private const val KEY_SCREEN_COUNT = "screen_count"

        /** The request the device setup (installation registration) is started under. */
        const val REQUEST_DEVICE_SETUP = 669
    }

    /**
     * Subclasses can override isNavigationEnabled, in which case this field is no longer
     * consulted.
     */
    var navigationEnabled: Boolean = false

    lateinit var flowType: FlowType

    /** [flowType] where it is set. */
    fun flowTypeOrNull(): FlowType? = if (::flowType.isInitialized) flowType else null

    open fun isNavigationEnabled(): Boolean = navigationEnabled

    fun applyScreenNumbers(screenNumber: Int, screenCount: Int) {
        // The whole arguments bundle is replaced here, so a screen name stored earlier is lost.
        // Call this before setWizardScreenNameArg.
        arguments = Bundle().apply {
            putInt(KEY_SCREEN_NUMBER, screenNumber);
            putInt(KEY_SCREEN_COUNT, screenCount);
        }
    }


    abstract val wizardScreen: WizardScreen

    open fun getStepLabel(context: Context): String? {
        // Unset arguments give 0, which means no label. For example, number 2 and count 5 are both
        // passed into navigation_step_label.
        if (getScreenNumber() <= 0) {
            return null;
        }
        return context.resources.getString(R.string.navigation_step_label, getScreenNumber(), getScreenCount())
    }

    open fun getNavigationHint(): NavigationHint {
        return NavigationHint.Toolbar2.DefaultToolbar
    }

    fun getWizardScreenName(): String {
        return arguments?.getString(KEY_WIZARD_SCREEN) ?: WizardScreen.CLOSE.name
    }

    fun getScreenCount(): Int {
        // A missing key gives getInt's default of 0, and null arguments also give 0.
        return arguments?.getInt(KEY_SCREEN_COUNT) ?: 0
    }

    fun getScreenNumber(): Int {
        return arguments?.getInt(KEY_SCREEN_NUMBER) ?: 0
    }

    open fun onPrepare() {
        // Does nothing by default
    }

    abstract fun isLastStep(): Boolean

    abstract fun isValidStep(): Boolean

    /**
     * The tag is the runtime subclass's simple name, and it is logged on every call.
     */
    open fun getScreenTag(): String {
        val simpleName = this::class.java.simpleName
        Logger.log("Generated tag: $simpleName")
        return simpleName
    }


    open fun onReset() {
        // Do nothing per default
    }

    open fun isBackAllowed(): Boolean = true

    override fun onNext() {
        (activity as? WizardNavigator)?.onNext()
    }

    override fun onFinished() {
        (activity as? WizardNavigator)?.onFinished()
    }

    override fun onSkip() {
        (activity as? WizardNavigator)?.onSkip()
    }

    override fun onRetry() {
        (activity as? WizardNavigator)?.onRetry()
    }

    override fun onCancel() {
        (activity as? WizardNavigator)?.onCancel()
    }

    /**
     * Unlike the other navigator callbacks, this goes through the wizard view rather than the
     * activity cast.
     */
    override fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount:Int, vararg params: Any?) {
        this.getWizardPresenter().navigateTo(screen, screenNumber, screenCount, *params)
    }

    override fun showDialog(url:String, message: String?, showImmediately: Boolean?) {
        (activity as? WizardNavigator)?.showDialog(url, message, showImmediately)
    }

    /** Starts [deviceType]'s device setup (the installation's registration) in the host's mode. */
    fun startDeviceSetup(deviceType: DeviceType2) =
        getWizardPresenter().startDeviceSetup(REQUEST_DEVICE_SETUP, (activity as? CommissioningHost)?.isDemoMode == true, deviceType, false)

    /**
     * This fails if the fragment's activity is null or is not a BaseActivity.
     */
    fun getWizardPresenter(): WizardView {
       return (activity as BaseActivity).getWizardView()
    }

    /**
     * Dispatches an action for the given [deviceType]. The action used is the one currently registered at [wizardScreen] and [getScreenNumber]
     */
    fun dispatchDeviceAction(deviceType: DeviceType2, vararg params: Any?) {
        // Nothing happens when the device type has no wizard. The resolved screen feeds
        // resolveScreenNumber, and the count comes from the same flowType. Reading flowType throws
        // if it was never set.
        val wizard = deviceType.getWizard()
        wizard?.apply {
            navigateTo(this.resolveScreen(wizardScreen, flowType, getScreenNumber()),
                    this.resolveScreenNumber(this.resolveScreen(wizardScreen, flowType, getScreenNumber()), flowType, getScreenNumber()),
                    this.getScreenCount(flowType),
                    *params)
        }
    }

    /**
     * Dispatches an action for the given [deviceType]. The action used is the one currently registered as alternate at [wizardScreen] and [getScreenNumber]
     */
    fun dispatchDeviceAlternate(deviceType: DeviceType2, vararg params: Any?) {
        // This works the same as dispatchDeviceAction, but the target comes from
        // resolveAlternateScreen for the current screen and step.
        val wizard = deviceType.getWizard()
        wizard?.apply {
            navigateTo(this.resolveAlternateScreen(wizardScreen, flowType, getScreenNumber()),
                    this.resolveScreenNumber(this.resolveAlternateScreen(wizardScreen, flowType, getScreenNumber()), flowType, getScreenNumber()),
                    this.getScreenCount(flowType),
                    *params)
        }
    }

}
