/*
 * Drives EnergyManagementViewModel through loading its EMS options and saving one. Every use case
 * talks to a dynamic proxy of PowerGridRepository that answers each call by method name with fixed
 * data and records what setActivatedFeatures receives. The executor runs commands inline and the
 * post-execution scheduler is trampoline, so each triggered command finishes on the test thread.
 * ShadowLooper.idleMainLooper then drains anything posted to the main looper. Order matters:
 * CheckInstallationWizardCommand must fill items before SetSelectedItem and SaveCommand can act on
 * one of them.
 */
package com.example

import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import com.example.SystemCapabilities.Feature

/** The storage's energy management (its view model): its EMS features listed (the one it has activated checked), the one picked activated on the storage and kept in the run, and the wizard goes on. */
@RunWith(RobolectricTestRunner::class)
class EnergyManagementScreenTest {
    /**
     * Runs each command on the calling thread, so use case work is done before triggerCommand
     * returns.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * One entry per setActivatedFeatures call, a copy of the feature set passed in; the test
     * expects exactly one.
     */
    private val written = mutableListOf<Set<Feature>>()

    private fun features(vararg features: Feature) = SystemCapabilities().apply { this.features.addAll(features) }

    /**
     * A repository method not named here throws UnsupportedOperationException, so an unexpected
     * call fails the test instead of yielding null. getActivatedFeatures uses fromCallable, so
     * every subscription builds a new SystemCapabilities rather than sharing one instance.
     */
    private val storage = Proxy.newProxyInstance(PowerGridRepository::class.java.classLoader, arrayOf(PowerGridRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getInstallationWizardInProgress" -> Observable.just(DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER)
            "getActivatedFeatures" -> Observable.fromCallable { features(Feature.LAN_LOCAL, Feature.EEBUS) }
            "getSupportedFeatures" -> Observable.just(features(Feature.LAN_LOCAL, Feature.EEBUS, Feature.HOME_ENERGY_MONITORING_SYSTEM))
            "loadOperatingModes" -> Observable.just(InverterConfiguration().apply { applicationType = InverterConfiguration.ApplicationType.HYBRID })
            "loadZone" -> Observable.just(GatewayEthernetEnable().apply { enabled = true })
            "loadSystemInfo" -> Observable.just(EmcuCommunicationParameter().apply { busAddress = 0x21; busType = BusType2.CAN_INTERNAL })
            "loadSensorData" -> Observable.just(ShipNode("Wallbox-1", "0123"))
            "setActivatedFeatures" -> Completable.fromAction { written.add((args[0] as SystemCapabilities).features.toSet()) }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as PowerGridRepository

    @After
    fun tearDown() {
        // deviceInfo is a static that the save writes into; clearing it keeps one test's selection
        // out of the next.
        WizardScreenProvider.deviceInfo = null
    }

    @Test
    fun theFeaturePickedIsActivatedOnTheStorage() {
        // The same preferences back the session store and the final check of the stored
        // "ems_configuration" string.
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("session", 0)
        val session = CommissioningSessionStore(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        val viewModel = EnergyManagementViewModel(
            DeviceType2.VITOCHARGE,
            EnergyManagementSystemConfigUseCase(DeviceType2.VITOCHARGE, { storage }, { error("no heat pump") }, session, executor, thread),
            EmsFeatureActivationUseCase(false, DeviceType2.VITOCHARGE, { storage }, { error("no heat pump") }, session, executor, thread),
            GetInstallationWizardInProgressUseCase(storage, executor, thread)
        )
        viewModel.triggerCommand(EnergyManagementViewModel.Command.CheckInstallationWizardCommand)
        ShadowLooper.idleMainLooper()
        // Only FeatureItem rows count as options; other item kinds in items are filtered out here.
        val options = viewModel.items.value.filterIsInstance<EnergyManagementItem.FeatureItem>()
        // Supported are LAN_LOCAL, EEBUS and HEMS, activated are LAN_LOCAL and EEBUS, yet the
        // options are NOTHING, EEBUS (checked, being activated) and HEMS (unchecked); LAN_LOCAL is
        // not offered.
        assertEquals(listOf(Feature.NOTHING to false, Feature.EEBUS to true, Feature.HOME_ENERGY_MONITORING_SYSTEM to false), options.map { it.feature.feature to it.isSelected })

        // options[2] is HOME_ENERGY_MONITORING_SYSTEM, per the order asserted above.
        viewModel.triggerCommand(EnergyManagementViewModel.Command.SetSelectedItem(options[2]))
        viewModel.triggerCommand(EnergyManagementViewModel.Command.SaveCommand)
        ShadowLooper.idleMainLooper()

        // events is a Flow; runBlocking waits for the first event it emits.
        assertEquals(EnergyManagementViewModel.Event.OpenNextScreen(DeviceType2.VITOCHARGE), runBlocking { viewModel.events.first() })
        // The written set keeps LAN_LOCAL and swaps EEBUS for the pick: {LAN_LOCAL, EEBUS} becomes
        // {LAN_LOCAL, HOME_ENERGY_MONITORING_SYSTEM}.
        assertEquals(listOf(setOf(Feature.LAN_LOCAL, Feature.HOME_ENERGY_MONITORING_SYSTEM)), written)
        assertEquals(Feature.HOME_ENERGY_MONITORING_SYSTEM, WizardScreenProvider.deviceInfo?.selectedEmsFeature)
        // Only checks that the stored session string contains the feature name; it does not parse
        // it.
        assertEquals(true, preferences.getString("ems_configuration", null)?.contains("HOME_ENERGY_MONITORING_SYSTEM"))
    }
}
