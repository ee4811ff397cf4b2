/*
 * Drives the SRC Lite function view model from its initial fetch to the action button, over
 * proxies of the HMU, common and user repositories. In the HMU proxy, the feature-settings and
 * SRC-telemetry reads return whatever the last write stored. Two static screen flags are cleared
 * first, and a voucher session with SRC commissioning enabled is saved. The final assertions then
 * show that confirming the modulation function set the wizard screen flags again. Commands run on
 * JobExecutor and UiThread, and the test polls the items and actions streams with await.
 */
package com.example

import android.content.Context
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.example.SrcLiteFunctionViewModel.Action
import com.example.SrcLiteFunctionViewModel.Command
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity
import io.reactivex.Completable
import io.reactivex.Observable
import java.lang.reflect.Proxy
import java.util.EnumSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * SRC_LITE_FUNCTION_SELECTION as SrcLiteActivity's module builds it: once the picked function is on the
 * boiler, the run's SRC Lite screens are set up from the boiler (SrcSetupUseCase): a voucher run of a
 * Vitodens 050 with no climate sensor paired gets the additional settings and the sensor's pairing.
 */
@RunWith(RobolectricTestRunner::class)
class SrcLiteFunctionSetupTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Starts as a default object; setFeatureSettings replaces it and getFeatureSettings reads it
     * lazily, so a read after the write sees the picked function.
     */
    private var activated = HeatingFeatureSettings()
    /**
     * Same round trip as activated, for getActivatedFeaturesSrc and setActivatedFeaturesSrc.
     */
    private var telemetry = SystemCapabilities()
    /**
     * The boiler offers the two delta temperature features, and its one paired Zigbee device is a
     * radiator actuator; any unlisted call throws.
     */
    private val boiler = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getSupportedFeatures2" -> Observable.just(OptionalValue.of(HeatingFeatureSettings().apply {
                features = EnumSet.of(HeatingFeatureSettings.Feature.DELTA_TEMPERATURE_ROOM_MODULATION, HeatingFeatureSettings.Feature.DELTA_TEMPERATURE_ROOM_ON_OFF)
            }))
            "getFeatureSettings" -> Observable.fromCallable { activated }
            "setFeatureSettings" -> Completable.fromAction { activated = args[0] as HeatingFeatureSettings }
            "getActivatedFeaturesSrc" -> Observable.fromCallable { telemetry }
            "setActivatedFeaturesSrc" -> Completable.fromAction { telemetry = args[0] as SystemCapabilities }
            "setTimeSettingSource" -> Completable.complete()
            "getZigbeeDevices" -> Observable.just(ZigbeeDeviceHolder(listOf(Selection(ZigBeeDeviceType.RADIATOR_ACTUATOR, "00:11"))))
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository
    /**
     * Reports the HMU settings as loaded; any other call throws.
     */
    private val common = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CommonCommunicationRepository::class.java)) { _, method, _ ->
        if (method.name == "observeHmuSettingsLoaded") Observable.just(true) else throw UnsupportedOperationException(method.name)
    } as CommonCommunicationRepository
    /**
     * Reports a logged-out user; any other call throws.
     */
    private val users = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository2::class.java)) { _, method, _ ->
        if (method.name == "observeLoginState") Observable.just(LoginState.LoggedOut) else throw UnsupportedOperationException(method.name)
    } as UserRepository2

    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun thePickedFunctionTurnsTheSensorsScreensOn() {
        // Both flags are static; they start false here so the last assertions show the run turned
        // them on.
        LiteWizardScreens.liteAdditionalSettings = false
        SrcLiteWizardScreens.srcLiteEnabled = false
        // Saves a voucher with no function and SRC commissioning enabled into the srclite session
        // file before the activity is built.
        val preferences = context.getSharedPreferences(context.getString(R.string.srclite_session), Context.MODE_PRIVATE)
        val session = SrcliteSessionRepository(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        session.updateVoucherAndFunction("VOUCHER", null)
        session.saveSrcCommissioningEnabled(true)
        val intent = SrcLiteActivity.createIntent(context, false, DeviceType2.VITODENS_050, false)
        val activity = Robolectric.buildActivity(SrcLiteActivity::class.java, intent).setup().get()
        val viewModel = SrcLiteScreensModule.provideSrcLiteFunctionViewModel(activity, boiler, common, users, session, JobExecutor(), UiThread())
        var items = emptyList<SrcLiteFunctionItem>()
        val actions = mutableListOf<Action>()
        // items keeps the latest list; actions keeps every action, in order.
        viewModel.items.subscribe { items = it }
        viewModel.actions.subscribe { actions += it }

        // The fetch must produce items before the Update, which changes the modulation checkbox
        // from unchecked to checked.
        viewModel.dispatchCommand(Command.InitialDataFetch)
        await { items.isNotEmpty() }
        viewModel.dispatchCommand(Command.Update(SrcLiteFunctionItem.CheckBox(DeltaTemperatureFeature.DELTA_TEMPERATURE_MODULATION, false), true))
        // The click follows the Update without waiting; await then polls until the first action
        // arrives.
        viewModel.dispatchCommand(Command.ActionButtonClick)
        await { actions.isNotEmpty() }

        // Exactly one action: advancing with device type HMUMASTER.
        assertEquals(listOf(Action.AdvanceScreen(DeviceType.HMUMASTER)), actions)
        assertTrue(LiteWizardScreens.liteFunctionSelection)
        assertTrue(LiteWizardScreens.liteAdditionalSettings)
        assertTrue(SrcLiteWizardScreens.srcLiteEnabled)
    }

    /**
     * Polls done for up to ten seconds, idling the main looper and sleeping 20 ms each pass; a
     * timeout shows up as a failing assertion.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
