package com.example

import android.content.Context
import android.net.ConnectivityManager
import device.DeviceStandIn
import okio.Buffer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork

/**
 * The phone joins the device's access point: the network is offered to the callback the app
 * registered until [taken]. The app listens for it on its own thread, so an offer made before it
 * listens is lost and is made again.
 */
fun offerDeviceNetwork(context: Context, taken: () -> Boolean) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val callback = shadowOf(connectivityManager).networkCallbacks.single()
    val end = System.currentTimeMillis() + 60_000
    while (!taken() && System.currentTimeMillis() < end) {
        callback.onAvailable(ShadowNetwork.newInstance(7))
        val next = System.currentTimeMillis() + 5_000
        while (!taken() && System.currentTimeMillis() < next) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }
}

/** Writes [struct]'s record as the stand-in's value at its address. */
fun DeviceStandIn.put(struct: BaseStruct) {
    val record = Buffer()
    struct.writeTo(record)
    putValue(struct.address, record.readByteArray())
}

/**
 * A VITODENS 300 whose installation wizard runs for this app (a local diagnostic tester), with its settings as the
 * boiler's screens read them.
 */
fun DeviceStandIn.putBoilerSettings() {
    putValue(VinConfiguration().address, "7654321012345678".toByteArray())
    put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
    // its settings as the basic configuration reads them (time, date, language, units, gas type, ...)
    listOf(HydraulicSystemConfig().apply {
        heatEngines = listOf(HydraulicSystemConfig.HeatEngineType.HEATING_WITH_PUMP)
        dhwCylinders = listOf(HydraulicSystemConfig.DhwCylinderType.DHW_WITH_SENSOR)
        hydraulicSeparators = listOf(HydraulicSystemConfig.HydraulicSeparatorType.NOTHING)
        centralHeatingCircuits = List(4) { if (it == 0) HydraulicSystemConfig.HeatingCircuitType.DIRECT_CIRCUIT else HydraulicSystemConfig.HeatingCircuitType.NOTHING }
        solarCircuits = listOf(HydraulicSystemConfig.SolarCircuitType.NOTHING)
    }, RegionalUnitsAndFormatsStruct(), LanguageConfiguration(), GasTypeVdd(), ObjectDetailsVdd(),
        LegionellaProtectionStartTimeVdd(), DateStruct().apply { day = 18; month = 12; year = 26 },
        UltraLowOxideStatusActiveVdd(), DaylightSavingTimeSettings(), FunctionMatrix(),
        FlueGasSensorTestModeVdd(), DhwTemperatureSetpoint().apply { temperature = 50.0 }, LegionellaProtectionStruct(),
        LegionellaProtectionWeekdayVdd()).forEach(::put)
    (0 until 7).map(::DomesticHotWaterTimeScheduleDayVdd).forEach(::put)
    // its plug 96 inputs without a function, its four circuits' properties (no remote control), its maintenance settings
    (0 until 2).map(::GenericDigitalInputConfigurationVdd).forEach(::put)
    (0 until 4).map(::MixerCircuitProperties).forEach(::put)
    // its clock and regulation mode, its circuits' heat curves, setpoints, flow and pump limits, names and time programs
    listOf(TimeStruct(), CentralHeatingRegulationModeVdd()).forEach(::put)
    (0 until 4).forEach { circuit ->
        listOf(HeatingCurve(circuit), MixerXCircuitFixedValueFlowTemperatureSetpointVdd(circuit), MixerFlowTemperatureLimits(circuit),
            CentralHeatingXCircuitNameVdd(circuit), MixerXCircuitPumpMinimumMaximumLimitVdd(circuit)).forEach(::put)
        (0 until 7).map { MixerXCircuitTimeScheduleDayVdd(circuit, it) }.forEach(::put)
    }
    // the values its report's sections read besides (water pressure, errors, filling/venting, accessory modules)
    listOf(WaterPressureSensorVdd(), DtcErrorList(), FillingVentingState()).forEach(::put)
    (0 until 3).map(::GenericDigitalAccessoryXModulFunctionVdd).forEach(::put)
    listOf(ServiceNextDate().apply { day = 18; month = 12; year = 27; interval = ServiceInterval.TWELVE_MONTHS },
        LoadPercentageStruct().apply { loadPercentage = 100 }, OperatingHoursTillServiceVdd().apply { value = 1500 }).forEach(::put)
    // the options its hydraulic schema offers (a count, then each part's options as bits): one heat engine, a cylinder
    // or none, a separator or none, four circuits (direct or mixer with pump for the first) and solar or none
    putValue(HydraulicMatrixConfiguration().address,
        options(16, 0x04) + options(6, 0x03) + options(2, 0x03) + options(16, 0x0B, 0x09, 0x09, 0x09) + options(6, 0x03))
}

/** A matrix line: its count, then each set's bits (16 bits a set) in a line of [slots] sets. */
private fun options(slots: Int, vararg bits: Int) =
    byteArrayOf(bits.size.toByte()) + ByteArray(slots * 2).also { line -> bits.forEachIndexed { i, b -> line[2 * i] = b.toByte() } }
