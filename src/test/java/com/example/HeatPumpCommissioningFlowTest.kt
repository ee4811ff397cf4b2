package com.example

import android.content.Context
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import androidx.recyclerview.widget.RecyclerView
import com.example.ActivatedFeaturesTelemetryControlUnitTypes.TelemetryControlUnitFeatureType.HOME_ENERGY_MONITORING_SYSTEM
import com.example.ActivatedFeaturesTelemetryControlUnitTypes.TelemetryControlUnitFeatureType.LAN_LOCAL
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vicommunication.structures.BusIdentificationStruct as BusParticipant
import com.zenbetor.vicommunication.structures.BusTypeStruct
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceTypeHPMU.VITOCAL_250A
import com.zenbetor.vizard.presentation.view.qrConnection.impl.QrConnectionFragment
import device.DeviceStandIn
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * A heat pump's commissioning (Vitocal 250) in CommissioningActivity, as the device list starts it, walked screen
 * after screen as a user does, against the device stand-in: with its built-in energy meter, found on its bus.
 */
@RunWith(RobolectricTestRunner::class)
class HeatPumpCommissioningFlowTest : WizardWalk {
    override val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var device: DeviceStandIn
    override lateinit var activity: CommissioningActivity

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
        device = deviceOnLoopback()
        // its serial number, its installation wizard running for this app (a local diagnostic tester) and the settings
        // its report reads besides (units, language, regulation mode, errors, ...)
        device.putBoilerSettings()
        // a Vitocal 250-A
        put(BusIdentificationStruct().apply {
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.HPMUMASTER(VITOCAL_250A)
            busIdentification.softwareVersion.major = 2
        })
        // its telemetry features: supported (LAN and the home energy monitoring system) and activated (LAN)
        put(ActivatedFeaturesTelemetryControlUnitTypes().apply { features = setOf(LAN_LOCAL, HOME_ENERGY_MONITORING_SYSTEM) })
        put(ActivatedFeaturesTelemetryControlUnitDto().apply { featureList = setOf(LAN_LOCAL) })
        // its bus (matrix one; two to five empty): the heat pump, its home energy management system and an energy meter
        put(BusTopologyStructs(0).apply {
            busIdentifications = listOf(
                BusParticipant().apply { busAddress = 1; deviceObjectProperty = DeviceObjectProperty.HPMUMASTER(VITOCAL_250A) },
                BusParticipant().apply { busAddress = 0x30; deviceObjectProperty = DeviceObjectProperty.HOMEENERGYMANAGEMENTSYSTEM(kotlin.Unit) },
                BusParticipant().apply {
                    busAddress = 0x21
                    busType.type = BusTypeStruct.BusType.CAN_INTERNAL
                    deviceObjectProperty = DeviceObjectProperty.ENERGYMETER(true)
                }
            )
        })
        (1..4).forEach { put(BusTopologyStructs(it)) }
        // its hydraulics (one heat engine, a cylinder, a direct circuit), its filling/venting (standby), its water pressure
        // (in the filling's range), its features, its electric heater and smart grid settings
        listOf(HydraulicSystemConfig().apply {
            heatEngines = listOf(HydraulicSystemConfig.HeatEngineType.HEATING_WITH_PUMP)
            dhwCylinders = listOf(HydraulicSystemConfig.DhwCylinderType.DHW_WITH_SENSOR)
            hydraulicSeparators = listOf(HydraulicSystemConfig.HydraulicSeparatorType.NOTHING)
            centralHeatingCircuits = listOf(HydraulicSystemConfig.HeatingCircuitType.DIRECT_CIRCUIT)
            solarCircuits = listOf(HydraulicSystemConfig.SolarCircuitType.NOTHING)
        }, FillingVentingVdd(), WaterPressureSensorVdd().apply { pressure = 1.5 }, ActivatedFeaturesTypes(),
            ElectricalHeaterConfigurationStruct(), MaximumPowerElectricalHeaterVdd().apply { power = 6.0 }, EnableElectricalHeaterSmartGridLockVdd(),
            ElectricalHeaterSmartGridIncreaseMaxDemand(), SmartGridTemperatureOffsets()).forEach(::put)
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITOCAL_250)
        activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        device.closeOnLoopback()
    }

    private fun put(struct: BaseStruct) = device.put(struct)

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

    /** Picks the [index]th answer of a question screen and goes on. */
    override fun answer(index: Int) {
        val list = views(current().requireView()).filterIsInstance<ListView>().first()
        list.adapter.getView(index, null, list).findViewById<View>(R.id.container)!!.performClick()
        proceed()
    }

    /** Taps the [position]th row of the screen's list once it shows. */
    private fun pick(position: Int) {
        val list = views(current().requireView()).filterIsInstance<RecyclerView>().first()
        val end = System.currentTimeMillis() + 20_000
        while ((list.adapter?.itemCount ?: 0) <= position && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aHeatPumpCommissioningRunsScreenAfterScreen() {
        connectToDevice()
        proceed()
        awaitScreen(WizardScreen.ASK_HEAT_PUMP_MODULE)
        answer(0)
        awaitScreen(WizardScreen.ASK_FOR_FILLING)
        answer(0)
        awaitScreen(WizardScreen.VITOCAL_FILLING_WIZARD)
        val filled = System.currentTimeMillis() + 60_000
        while (current().wizardScreen == WizardScreen.VITOCAL_FILLING_WIZARD && System.currentTimeMillis() < filled) {
            fun step() = current().view?.findViewById<TextView>(R.id.title)?.text?.toString()
            val before = step()
            proceed() // each step's phase written on the heat pump; the last goes on
            while (current().wizardScreen == WizardScreen.VITOCAL_FILLING_WIZARD && step() == before && System.currentTimeMillis() < filled) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
        }
        awaitScreen(WizardScreen.PERFORM_FILLING)
        // the heat pump's filling state read at the phase the wizard left, and its filling started
        fun filling() = FillingVentingState().also { it.readFrom(Buffer().write(device.getValue(it.address))) }.active
        val started = System.currentTimeMillis() + 60_000
        while (filling() != VentingProgress.VentingPhase.FILLING && System.currentTimeMillis() < started) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals(VentingProgress.VentingPhase.FILLING, filling())
        proceed()
        awaitScreen(WizardScreen.ASK_FOR_VENTING)
        answer(1)
        awaitScreen(WizardScreen.ENERGY_MANAGEMENT)
        pick(1) // the heat pump's built-in meter: its HEMS feature goes on (and shows on its bus)
        proceed()
        awaitScreen(WizardScreen.VITOCAL_ENERGY_METER)
        pick(1) // the energy meter found on its bus
        proceed()
        awaitScreen(WizardScreen.HEMS_WIRING_SCHEME)
        pick(2) // the meter's wiring
        proceed()
        awaitScreen(WizardScreen.FINISH)
        val activated = ActivatedFeaturesTelemetryControlUnitDto()
        activated.readFrom(Buffer().write(device.getValue(activated.address)))
        assertEquals(setOf(LAN_LOCAL, HOME_ENERGY_MONITORING_SYSTEM), activated.featureList)
        assertEquals(0x21, HemsBlock.hemsConfiguration?.energyMeter?.busAddress)
        assertEquals(ElectricalWiringOption.C1, HemsBlock.hemsConfiguration?.wiringMode)
        // the report kept, its energy management section with the meter and wiring scheme picked
        val report = finishRun(activity)
        assertEquals(0x21, report.hemsConfiguration?.energyMeter?.busAddress)
        assertEquals(ElectricalWiringOption.C1, report.hemsConfiguration?.wiringMode)
    }
}
