/*
 * Implements WizardView for a flow hosted in a navigation graph. showScreenWithMessage turns a
 * WizardScreen into a destination id and argument Bundle through the injected ScreenMapper and
 * navigates the attached activity's NavHostFragment. The start*, showDeviceReport and showStep
 * methods instead open separate activities. Everything goes through the mutable activity property:
 * showInfo must attach an activity and load navGraphId before other calls have any effect, and
 * showWarning detaches it again. While no activity is attached, navigation and launches silently
 * do nothing, while showScreen and showWizardProgress always throw.
 */
package com.example

import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.zenbetor.vizard.domain.DeviceReport
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.BuildConfig
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CascadeCommissioningActivity
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.base.impl.InstallationRegistrationActivity
import com.zenbetor.vizard.presentation.view.base.impl.SelfTestActivity
import com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity
import com.zenbetor.vizard.presentation.view.history.details.impl.HistoryDetailsActivity

class WizardRouter(
    val navGraphId: Int,
    val screenMapper: ScreenMapper,
) : WizardView {

    /**
     * error() throws IllegalStateException, so screens must be shown through
     * showScreenWithMessage.
     */
    override fun showScreen(screen: WizardScreen) = error("Operation not supported!")

    override fun showScreenWithMessage(
        screen: WizardScreen,
        arg1: Int,
        arg2: Int,
        vararg params: Any
    ) {
        // CLOSE finishes the activity instead of navigating.
        activity?.let { activity ->
            if (screen == WizardScreen.CLOSE) {
                activity.finish()
            } else {
                // The spread operator forwards params as separate vararg elements rather than as
                // one array.
                val data = screenMapper.map(screen, arg1, arg2, *params)
                findNavHostFragment()?.navController?.navigate(
                    data.screenId,
                    data.params,
                    navOptions {
                        // Forward navigation slides in from the right and out to the left; going
                        // back reverses both directions.
                        anim {
                            enter = R.anim.enter_from_right
                            exit = R.anim.exit_to_left
                            popEnter = R.anim.enter_from_left
                            popExit = R.anim.exit_to_right
                        }
                    }
                )
            }
        }
    }

    override fun showWarning(activity: BaseActivity) {
        // Clears the reference without comparing it to the argument. After this, every
        // activity-based call is a no-op until showInfo attaches an activity again.
        this.activity = null
    }

    override fun showInfo(activity: BaseActivity) {
        // The activity must be assigned before the lookup below, because findNavHostFragment reads
        // it.
        this.activity = activity
        findNavHostFragment()?.navController?.setGraph(navGraphId)
    }

    override fun showWizardProgress() = error("Operation not supported!")

    override fun hideWizardProgress() = Unit

    /**
     * Returns to the previous destination; nothing happens if no activity or host fragment is
     * found.
     */
    override fun close() {
        findNavHostFragment()?.navController?.popBackStack()
    }

    override fun showDeviceReport(deviceReport: DeviceReport, isDemo: Boolean, requestCode: Int) {
        activity?.let {
            it.startActivityForResult(
                HistoryDetailsActivity.createIntent(it, deviceReport, isDemo),
                requestCode
            )
        }
    }

    override fun startDeviceSetup(
        requestCode: Int,
        isDemo: Boolean,
        deviceType: DeviceType,
        standalone: Boolean
    ) {
        activity?.let {
            it.startActivityForResult(
                InstallationRegistrationActivity.createIntent(
                    it,
                    isDemo,
                    deviceType,
                    standalone
                ), requestCode
            )
        }
    }

    override fun startCascadeCommissioning(
        requestCode: Int,
        isDemo: Boolean,
        deviceType: DeviceType,
        standalone: Boolean
    ) {
        activity?.let {
            // startActivity ignores requestCode, so no result comes back to the caller;
            // startSelfTest behaves the same way.
            it.startActivity(
                CascadeCommissioningActivity.createIntent(
                    it,
                    isDemo,
                    deviceType,
                    standalone
                )
            )
        }
    }

    override fun startQuickCommissioning(
        requestCode: Int,
        isDemo: Boolean,
        deviceType: DeviceType,
        standalone: Boolean
    ) {
        activity?.let {
            it.startActivityForResult(
                SrcLiteActivity.createIntent(
                    it,
                    isDemo,
                    deviceType,
                    standalone
                ), requestCode
            )
        }
    }

    override fun showStep(sparePartType: SparePartType, requestCode: Int) {
        activity?.let {
            it.startActivityForResult(
                CommissioningActivity.createSparePartIntent(it, sparePartType),
                requestCode
            )
        }
    }

    override fun startSelfTest(requestCode: Int, isDemo: Boolean, deviceType: DeviceType, standalone: Boolean) {
        activity?.let {
            it.startActivity(
                SelfTestActivity.createIntent(
                    it,
                    isDemo,
                    deviceType,
                    standalone
                )
            )
        }
    }

    override fun startOneClickCommissioning(
        requestCode: Int,
        isDemo: Boolean,
        deviceType: DeviceType,
        standalone: Boolean
    ) {
        activity?.let {
            // The target is named by a class-name string inside the application's own package.
            // Renaming CommissioningActivity would only surface as a failure when the intent is
            // launched.
            it.startActivityForResult(
                Intent()
                    .setClassName(
                        BuildConfig.APPLICATION_ID,
                        "com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity"
                    )
                    .apply {
                        // The extra keys must match the ones the receiving activity reads. This
                        // path always sets the flow type to VI_PLAN.
                        putExtra("extra_demo", isDemo)
                        putExtra("extra_device_type", deviceType)
                        putExtra("extra_flow_type", FlowType.VI_PLAN)
                        putExtra("extra_wizard_flow_standalone", standalone)
                    },
                requestCode
            )
        }
    }

    override fun startCommissioning(
        requestCode: Int,
        isDemo: Boolean,
        deviceType: DeviceType,
        standalone: Boolean,
        ) {
        activity?.let {
            it.startActivityForResult(
                CommissioningActivity.createIntent(
                    it,
                    isDemo, deviceType,
                    standalone
                ), requestCode
            )
        }
    }

    /**
     * Set by showInfo, cleared by showWarning, and checked by every launch and navigation method.
     */
    var activity: BaseActivity? = null

    /**
     * Looks up the fragment under R.id.nav_host_fragment. The result is null when no activity is
     * attached or nothing is found, and the cast throws if a fragment of another type sits under
     * that id.
     */
    fun findNavHostFragment() =
        activity?.supportFragmentManager?.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?

    data class GraphNavigatorData(val screenId: Int, val params: Bundle? = null)

    /**
     * Implementations turn a screen and its arguments into the destination id and optional Bundle
     * that showScreenWithMessage navigates to.
     */
    interface ScreenMapper {
        fun map(screen: WizardScreen, arg1: Int, arg2: Int, vararg params: Any): GraphNavigatorData
    }

}
