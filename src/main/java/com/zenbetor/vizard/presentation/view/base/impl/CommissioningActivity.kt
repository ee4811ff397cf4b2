package com.zenbetor.vizard.presentation.view.base.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.example.CommissioningHost
import com.example.ConnectionType
import com.example.ConfigurableDemoModel2
import com.example.DeviceType2
import com.example.FlowType
import com.example.SparePart
import com.example.StartSessionIfNeededUseCase
import com.example.StoredDevice
import com.example.WizardNavigator
import com.example.WizardScreenFragment
import com.example.deviceType
import com.example.getWizard
import com.google.android.material.appbar.MaterialToolbar
import com.zenbetor.vizard.domain.WizardFlowScreen
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import java.util.Optional
import javax.inject.Inject

/**
 * Hosts one commissioning run (or a spare-part replacement) of a product: its screens stand in the
 * container one after another, and a screen's step leads where the product's wizard says
 * ([com.example.DeviceWizard], through [WizardScreenFragment.dispatchDeviceAction]).
 */
open class CommissioningActivity : CommissioningHost(), WizardNavigator {

    override val toolbar: MaterialToolbar
        get() = ActivityCompat.requireViewById(this, R.id.toolbar)

    /** The demo values the run was started with, else the chosen product alone. */
    val deviceOptions: ConfigurableDemoModel2
        get() = configurableDemoModel ?: ConfigurableDemoModel2(deviceType)

    /** The control unit a spare-part run replaces; NONE for a commissioning run. */
    val sparePartType: SparePart
        get() = intent.getSerializableExtra(EXTRA_SPARE_PART) as? SparePart ?: SparePart.NONE

    /** Opens the run's wizard session (its device, first screen and start date) as the run starts. */
    @Inject
    lateinit var startSessionIfNeededUseCase: Optional<StartSessionIfNeededUseCase>

    /** A screen of the run has been shown. */
    var isFlowStarted = false
        private set

    /** The run has come to its end. */
    var isFlowFinished = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // The screens step through the product's wizard for this run's flow.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? WizardScreenFragment)?.let {
                it.flowType = flowType
                isFlowStarted = true
            }
        }
        setContentView(R.layout.activity_commissioning)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (!isFlowStarted) startFlow()
    }

    /** Opens the first screen of the product's wizard for this run (a boiler's: its display, to connect by QR code). */
    private fun startFlow() {
        val wizard = deviceType.getWizard() ?: return
        if (optionalWizardView.isPresent) {
            startSessionIfNeededUseCase.ifPresent { it.execute(StartSessionIfNeededUseCase.Params(StoredDevice(deviceType), WizardFlowScreen(wizard.getFirstScreen(flowType), 1))) }
            navigateTo(wizard.getFirstScreen(flowType), 1, wizard.getScreenCount(flowType), ConnectionType.QR_CODE)
        }
    }

    override fun onWizardCompleted() {
        isFlowFinished = true
        setResult(Activity.RESULT_OK)
        finish()
    }

    /** Tells the user that a step of the run failed. */
    fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onNext() {
        wizardFragment()?.dispatchDeviceAction(deviceType)
    }

    override fun onSkip() {
        wizardFragment()?.dispatchDeviceAlternate(deviceType)
    }

    override fun onRetry() {
        wizardFragment()?.let { navigateTo(it.wizardScreen, it.getScreenNumber(), it.getScreenCount()) }
    }

    override fun onFinished() {
        lifecycleHelper.complete()
    }

    override fun onCancel() {
        onCancelRequested()
    }

    override fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) {
        navigator.navigateTo(screen, screenNumber, screenCount, *params)
    }

    override fun showDialog(url: String, message: String?, showImmediately: Boolean?) {
        navigator.navigateTo(WizardScreen.SESSION_WEBSITE_VIEW, 0, 0, url)
    }

    companion object {
        private const val EXTRA_SPARE_PART = "extra_spare_part"

        /** A commissioning run of [deviceType]; [isDemo] runs it in training mode, with the demo values [options]. */
        fun createIntent(context: Context, isDemo: Boolean, deviceType: DeviceType2, standalone: Boolean = false, options: ConfigurableDemoModel2? = null): Intent =
            Intent(context, CommissioningActivity::class.java)
                .putExtra("extra_flow_type", FlowType.COMMISSIONING)
                .putExtra("extra_demo", isDemo)
                .putExtra("extra_device_type", deviceType)
                .putExtra("extra_wizard_flow_standalone", standalone)
                .putExtra("extra_configurable_demo_model", options)

        /** The same run as [createIntent] (the screens' notifications reopen it). */
        fun newInstance(context: Context, isDemo: Boolean, deviceType: DeviceType2, standalone: Boolean): Intent =
            createIntent(context, isDemo, deviceType, standalone)

        /** A replacement of the control unit [sparePart]. */
        fun createSparePartIntent(context: Context, sparePart: SparePart): Intent =
            Intent(context, CommissioningActivity::class.java)
                .putExtra("extra_flow_type", FlowType.SPARE_PART_REPLACEMENT)
                .putExtra(EXTRA_SPARE_PART, sparePart)
                .putExtra("extra_device_type", sparePart.deviceType())
    }
}
