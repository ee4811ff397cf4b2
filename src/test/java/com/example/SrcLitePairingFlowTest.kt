package com.example

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceType.VITODENS_050
import com.zenbetor.vicommunication.structures.ZigBeePairingStatusStruct
import device.DeviceStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * An SRC Lite run of a Vitodens 050 in SrcLiteActivity, as the wizard's navigator starts it
 * (startQuickCommissioning), walked as a user does against the device stand-in: the boiler is
 * connected by its QR code, its continue sets the run's SRC Lite screens up from the boiler, the
 * room function picked on the function selection leads to the boiler's additional settings, and the
 * climate sensor's commissioning, started there, pairs the sensor of the scanned label, shown as paired.
 */
@RunWith(RobolectricTestRunner::class)
class SrcLitePairingFlowTest : WizardWalk {
    override val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var device: DeviceStandIn
    override lateinit var activity: SrcLiteActivity

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
        LiteWizardScreens.liteFunctionSelection = false
        device = deviceOnLoopback()
        put(BusIdentificationStruct().apply {
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.HMUMASTER(VITODENS_050)
            busIdentification.softwareVersion.major = 2
        })
        device.putValue(VinConfiguration().address, "7654321012345678".toByteArray())
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        // the boiler supports the room functions of a climate sensor; none is on, no ZigBee device is paired
        put(ActivatedFeaturesTypes().apply {
            features = setOf(ActivatedFeaturesTypes.ActivatedFeatureType.DELTA_TEMPERATURE_ROOM_MODULATION,
                ActivatedFeaturesTypes.ActivatedFeatureType.DELTA_TEMPERATURE_ROOM_ON_OFF)
        })
        put(ActivatedFeatureSettings())
        put(ZigBeeDeviceStatusVdd())
        put(ActivatedFeaturesTelemetryControlUnitSrcDto())
        // a voucher the backend accepted (SRC_LITE_VOUCHER) stands for the sign-in
        session.updateVoucherAndFunction("SRC-VOUCHER", null)
        val intent = SrcLiteActivity.createIntent(context, false, DeviceType2.VITODENS_050, false)
        activity = Robolectric.buildActivity(SrcLiteActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        device.closeOnLoopback()
        SrcCommissioningScreens.setEnabled(false)
        SrcLiteWizardScreens.srcLiteEnabled = false
    }

    private fun put(struct: BaseStruct) = device.put(struct)

    /** The run's SRC Lite session, as the app keeps it. */
    private val session = context.getSharedPreferences(context.getString(R.string.srclite_session), Context.MODE_PRIVATE)
        .let { SrcliteSessionRepository(it, Gson(), SharedPreferencesSessionStore(it, Gson())) }

    /** The screen's action (continue), once it is enabled. */
    override fun proceed() {
        val end = System.currentTimeMillis() + 20_000
        while (!button().isEnabled && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        button().performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theBoilerIsConnectedAndASensorIsPairedFromItsQrCode() {
        connectToDevice()
        proceed() // connected: its continue sets the run's SRC Lite screens up
        awaitScreen(WizardScreen.SRC_LITE_FUNCTION_SELECTION)

        // the boiler's room functions listed under the header: the first one picked goes on the boiler
        val list = views(current().requireView()).filterIsInstance<RecyclerView>().first()
        val end = System.currentTimeMillis() + 20_000
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        proceed()
        awaitScreen(WizardScreen.SRC_LITE_ADDITIONAL_SETTINGS)
        proceed()

        // the climate sensor's commissioning is started: its screens follow
        awaitScreen(WizardScreen.START_SRC_LITE_COMMISSIONING)
        val answers = current().requireView().findViewById<ListView>(R.id.radioListView)!!
        answers.adapter.getView(answers.headerViewsCount, null, answers).findViewById<View>(R.id.container)!!.performClick()
        proceed()
        awaitScreen(WizardScreen.SRC_LITE_BATTERY_PLACEMENT)
        proceed()
        awaitScreen(WizardScreen.SRC_LITE_QR_INSTRUCTIONS)

        // the camera reads the sensor's label; the sensor identified is paired with the boiler
        proceed()
        awaitScreen(WizardScreen.SRC_LITE_QR_SCANNER)
        (current() as SrcLiteQrScannerFragment).onCodeScanned("Z:00124B0001ABCDEF\$I:83FED3407A939723A5C639FF4C12%G\$M:SRC")
        awaitScreen(WizardScreen.SRC_LITE_IDENTIFIED)
        proceed()
        awaitScreen(WizardScreen.SRC_LITE_PAIRING_CLIMATE_SENSOR)
        // the boiler lists the sensor it was told to add as connected
        put(ZigBeeDecoupleListVdd().apply {
            items = listOf(ZigBeePairingStatusStruct().apply {
                mac = "00124B0001ABCDEF".chunked(2).map { it.toInt(16).toShort() }
                statusType = ZigBeePairingStatusStruct.ZigBeeStats.CONNECTED
            })
        })
        val status = { views(current().requireView()).filterIsInstance<TextView>().map { it.text.toString() }.toList() }
        val paired = context.getString(R.string.screen_pair_climate_sensor_connected)
        val until = System.currentTimeMillis() + 20_000
        while (paired !in status() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(status().toString(), paired in status())
        proceed()
        awaitScreen(WizardScreen.SRC_LITE_CLIMATE_SENSOR_POSITIONING)
        proceed()
        awaitScreen(WizardScreen.SRC_LITE_CLIMATE_SENSOR_COMMISSIONING_SUCCESS)
        proceed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aModulationVoucherOnABoilerWithoutModulationAsksForAnotherVoucher() {
        // the voucher kept is for the modulation function; the boiler supports the on/off function alone
        session.updateVoucherAndFunction("SRC-VOUCHER", DeltaTemperatureFeature.DELTA_TEMPERATURE_MODULATION)
        put(ActivatedFeaturesTypes().apply { features = setOf(ActivatedFeaturesTypes.ActivatedFeatureType.DELTA_TEMPERATURE_ROOM_ON_OFF) })
        connectToDevice()
        proceed() // connected: its continue sets the run's SRC Lite screens up
        val end = System.currentTimeMillis() + 20_000
        while (ShadowDialog.getLatestDialog()?.isShowing != true && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitScreen(WizardScreen.ASK_FOR_SRC_LITE_VOUCHER)
    }
}
