/*
 * Drives the heat pump configuration screen inside a real commissioning activity, with its
 * presenter built by hand from use cases over the shared repository. The test first seeds the
 * installation-wizard state, the activated features and the VIN register. It then hosts the screen
 * as a child of an injecting host fragment, so the hand-built presenter replaces the screen's own,
 * and records navigation through a proxy wizard view. Finally it waits for the VIN to appear,
 * checks that EEBUS joined the features, and presses the sheet's first button, expecting exactly
 * one navigation.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import device.DeviceStandIn
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Collections
import java.util.concurrent.TimeUnit

/** The storage's HEMS heat pump step (HeatpumpConfigurationFragment, HeatpumpConfigurationPresenter), against the device stand-in. */
@RunWith(RobolectricTestRunner::class)
class HeatpumpConfigurationScreenTest : PowerGridScreenTest() {
    /**
     * Runs each use case's work inline on the calling thread, so only the delivery of results is
     * deferred.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val mainThread = object : PostExecutionThread {
        // Results are posted onto the main looper rather than delivered at once, which is why the
        // test waits for the screen instead of reading it straight after the commits.
        override val scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
    }
    /**
     * Synchronized so that navigations added by the proxy, on whatever thread calls it, are seen
     * by the test's reads.
     */
    private val shown: MutableList<WizardScreen> = Collections.synchronizedList(mutableListOf())

    @Test
    fun eebusIsSwitchedOnAndTheVinShown() {
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        put(ActivatedFeaturesTelemetryControlUnitDto().apply {
            featureList = setOf(ActivatedFeaturesTelemetryControlUnitTypes.TelemetryControlUnitFeatureType.WIFI_LOCAL)
        })
        device.putValue(VinConfiguration().address, "WZB7654321098765".toByteArray())

        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITOCHARGE)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // The proxy returns null for every call and records only navigateTo, taking its first
        // argument as the screen.
        activity.optionalWizardView = java.util.Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen)
            null
        } as WizardView)
        val presenter = HeatpumpConfigurationPresenter(
            DeviceType2.VITOCHARGE,
            GetInstallationWizardInProgressUseCase(repository, executor, mainThread),
            ActivateFeatureUseCase(repository, executor, mainThread),
            EebusPartnerInfoUseCase(repository, executor, mainThread),
            SerialNumberUseCase(repository, executor, mainThread)
        )
        // The host's lambda hands the hand-built presenter only to a
        // HeatpumpConfigurationFragment; any other fragment passes through untouched.
        val host = InjectingHost { (it as? HeatpumpConfigurationFragment)?.presenter = presenter }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        val screen = HeatpumpConfigurationFragment.newInstance(8, 12).apply { flowType = FlowType.COMMISSIONING }
        // The screen's container is the host's own view, so this must follow the host's commitNow;
        // before that, requireView would throw.
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()

        // EEBUS is added to the features the storage had, its EEBUS partner is cleared, then its VIN is shown
        val stepTwo = screen.requireView().findViewById<TextView>(R.id.heatpump_configuration_step_two_instruction)!!
        // await can end without the text appearing, so the assertion after it does the checking
        // and reports the actual text.
        await { stepTwo.text.contains("WZB7654321098765") }
        assertTrue(stepTwo.text.toString(), stepTwo.text.contains("WZB7654321098765"))
        // Set equality, so order does not matter, but the WIFI_LOCAL seeded earlier must survive
        // next to the added EEBUS.
        assertEquals(setOf(SystemCapabilities.Feature.WIFI_LOCAL, SystemCapabilities.Feature.EEBUS),
            repository.getActivatedFeatures().blockingFirst().features)

        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.heatpump_configuration_action_button_done)!!
        // With the simulated clock two seconds on, the first Button among the sheet's direct
        // children is clicked, so the sheet's button order decides which action runs.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        await { shown.isNotEmpty() }
        // Exactly one navigateTo call must be recorded; a repeated navigation fails here.
        assertEquals(1, shown.size)
    }
}
