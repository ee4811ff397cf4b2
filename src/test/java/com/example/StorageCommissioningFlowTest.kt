/*
 * Walks the Vitocharge storage commissioning from the first screen to the kept report, clicking
 * through CommissioningActivity the way a user would. The app reaches a DeviceStandIn whose
 * address and port are passed in through system properties. setUp stocks the device with every
 * struct the walk relies on and builds the activity only at the end. The walk moves on through
 * proceed and the WizardWalk helpers. Some picks are checked by reading the device's bytes back
 * with read, which shows what the app actually wrote. At the end it reopens the report database
 * and renders the stored report, so the check runs from device writes through to the history page.
 */
package com.example

import android.content.Context
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import com.example.ActivatedFeaturesTelemetryControlUnitTypes.TelemetryControlUnitFeatureType.EEBUS
import com.example.ActivatedFeaturesTelemetryControlUnitTypes.TelemetryControlUnitFeatureType.HOME_ENERGY_MONITORING_SYSTEM
import com.example.ActivatedFeaturesTelemetryControlUnitTypes.TelemetryControlUnitFeatureType.LAN_LOCAL
import com.example.SystemCapabilities.Feature
import com.google.gson.Gson
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vizard.data.entity.mapper.PowerGridCodeSettingsMapper
import com.zenbetor.vizard.data.repository.database.ReportDatabase
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import com.zenbetor.vizard.presentation.view.history.details.impl.HistoryDetailsActivity
import com.zenbetor.vizard.presentation.view.qrConnection.impl.QrConnectionFragment
import device.DeviceStandIn
import io.reactivex.schedulers.Schedulers
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mapstruct.factory.Mappers
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration
import java.util.EnumSet

/**
 * The storage/inverter's (Vitocharge, EMCU) commissioning in CommissioningActivity, as the device
 * list starts it, walked screen after screen as a user does, against the device stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class StorageCommissioningFlowTest : WizardWalk {
    /**
     * Overrides WizardWalk's context and activity, so its helpers act on this application and this
     * run's activity.
     */
    override val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Created fresh in setUp and closed in tearDown.
     */
    private lateinit var device: DeviceStandIn
    override lateinit var activity: CommissioningActivity

    @Before
    fun setUp() {
        // Clears the static WorkManager instance left by any earlier test before the activity
        // starts.
        WorkManagerImpl.setDelegate(null)
        // Installed before the activity is built, which happens only at the end of setUp.
        FakeAndroidKeyStore.install()
        device = DeviceStandIn(0)
        // Points NetworkDeviceConnection at the loopback address and at the DeviceStandIn's port.
        // tearDown clears both properties again.
        System.setProperty(NetworkDeviceConnection.BROADCAST_SETTING, "127.0.0.1")
        System.setProperty(NetworkDeviceConnection.PORT_SETTING, device.port.toString())
        // an energy management unit (EMCU) whose installation wizard runs for this app
        put(BusIdentificationStruct().apply {
            // Bus address 1 is the address the kept report is later looked up by, through
            // getBusAddress.
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.EMCUMASTER(ElectricalEnergySystemConfigurationVdd.Configuration.BATTERY)
            busIdentification.softwareVersion.minor = 301 // the 04/21 release: energy management and the Belgian/Italian norm
        })
        // The VIN configuration is stored as the raw bytes of this string, not as a struct.
        device.putValue(VinConfiguration().address, "7654321012345678".toByteArray())
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        // its grid code and the ones it supports
        put(GridOperatorConfigurationLockVdd().apply { locked = false })
        // Only the German and Austrian norms are supported. The grid code screen must therefore
        // show the Belgian code as disabled.
        put(SupportedCountryNorms().apply {
            norms = EnumSet.of(SupportedCountryNorms.CountryNorm.DE_VDE_NORM_ONE, SupportedCountryNorms.CountryNorm.AT_TOR_NORM_FOUR)
        })
        // The German code is what the device holds at the start; the walk switches it to the
        // Austrian one and reads that back.
        put(PowerGridCodeConfigurationVdd().apply { gridCode = GridConnectionStandard.DE_VDE_AR_HYPHENN_4105_COLON_2019 })
        // a hybrid system on an inverter with island function, one battery pack, its photovoltaics, network and backup box
        put(ElectricalEnergySystemConfigurationVdd().apply {
            inverterType = ElectricalEnergySystemConfigurationVdd.Inverter.INVERTER_WITH_ISLAND_FUNCTION
            // Starts as HYBRID. After the battery application is picked, the device must hold
            // BATTERY instead.
            systemType = ElectricalEnergySystemConfigurationVdd.Configuration.HYBRID
        })
        put(IdentificationNumberListInternalVdd().apply {
            // One battery pack, whose two parts the report must show joined as "7812".
            items = listOf(IdentificationNumberListInternalVdd.IdentificationNumberStruct().apply { part1 = "78"; part2 = "12" })
        })
        // These structs are stored with their default values, except that the backup box is marked
        // installed.
        listOf(ElectricalEnergySystemPhotovoltaicLimitationVdd(), ElectricalEnergySystemPhotovoltaicConfigurationVdd(),
            PointOfCommonCouplingConfiguredEnergyMeterVdd(), RemoteLimitValueDemandSideManagementVdd(), PhotovoltaicsActivePowerLimitationVdd(),
            MacAddressLanVdd(), GatewayEthernetEnable(), GatewayEthernetConfigVdd(),
            BackupBoxConfigurationVdd().apply { backupBoxInstalled = true }, MaximumRechargePowerVdd(), BackupBoxTestVdd(),
            // its reactive power settings
            FixReactivePowerInVdd(), BatteryReactivePowerModeVdd(), BatteryReactivePowerFixCosinusPhiVdd(), BatteryReactivePowerVdd(),
            BatteryReactivePowerCosinusPhiParams()).forEach(::put)
        // Maps a reactive-power time factor of 10 (allowed 1 to 60, step 1, default 10) into the
        // Austrian grid code's struct. The report must keep that 10 as a
        // TimeFactorTargetReactivePower setting.
        put(Mappers.getMapper(PowerGridCodeSettingsMapper::class.java).toGridCode(PowerGridSetting.TimeFactorTargetReactivePower(
            PowerGridParam<Long>().apply { value = 10; minim = 1; maxim = 60; stepWidth = 1; defauValue = 10 }), GridConnectionStandard.AT_TOR_D_4_COLON_2019))
        // its energy management: EEBUS and HEMS supported, none of them activated, no EEBUS partner
        put(ActivatedFeaturesTelemetryControlUnitTypes().apply { features = EnumSet.of(LAN_LOCAL, EEBUS, HOME_ENERGY_MONITORING_SYSTEM) })
        put(ActivatedFeaturesTelemetryControlUnitDto().apply { featureList = EnumSet.of(LAN_LOCAL) })
        put(EeBusPartnerInfo())
        // what every device keeps, read for its report: settings, bus topology, errors
        listOf(LanguageConfiguration(), DateStruct(), TimeStruct(), DaylightSavingTimeSettings(), RegionalUnitsAndFormatsStruct(), DtcErrorList()).forEach(::put)
        (0 until 5).forEach { put(BusTopologyStructs(index = it)) }
        // Built last, after every struct is in place, including the five bus topology structs with
        // indices 0 to 4. The idle that follows runs what the activity posted while starting.
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITOCHARGE)
        activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        // WizardScreenProvider keeps these in static fields; nulling them stops this run's data
        // from reaching another test.
        WizardScreenProvider.systemConfiguration = null
        WizardScreenProvider.deviceInfo = null
        // The DeviceStandIn is closed before the properties that name its port are cleared.
        device.close()
        System.clearProperty(NetworkDeviceConnection.BROADCAST_SETTING)
        System.clearProperty(NetworkDeviceConnection.PORT_SETTING)
    }

    private fun put(struct: BaseStruct) = device.put(struct)

    /**
     * Fills the given empty struct from the bytes the device holds at that struct's own address.
     * Assertions therefore see what the app wrote to the device, not what the app has in memory.
     */
    private fun <T : BaseStruct> read(struct: T): T = struct.apply { readFrom(Buffer().write(device.getValue(address))) }

    /** Runs the main looper (the device answers on its own threads) until [done] or 60 s. */
    private fun await(done: () -> Boolean) {
        // Uses the real wall clock, which keeps running while the looper is idled. When the 60 s
        // run out, await just returns, and the caller's next assertion reports the failure.
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            // Idling before each check delivers what the device's threads posted to the main
            // thread, and the sleep gives them time to answer.
            Thread.sleep(50)
        }
    }

    /** The screen's action (continue), once it is enabled. */
    override fun proceed() {
        // Waits up to 60 s for the action button, idling the looper between checks in the same way
        // as await.
        val end = System.currentTimeMillis() + 60_000
        while (!button().isEnabled && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        // Stops the walk here if the button never became enabled within the limit.
        assertTrue(button().isEnabled)
        // Every proceed moves Robolectric's clock 2 s forward before its click, so the app sees
        // that much time pass between consecutive clicks.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        button().performClick()
        // Lets the click's main-thread work run before the next awaitScreen.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aStorageCommissioningRunsScreenAfterScreen() {
        awaitScreen(WizardScreen.DISPLAY_SELECTION)
        // The secondary button of the display selection must lead to the reboot instructions, as
        // the next wait expects.
        current().requireView().findViewById<View>(R.id.secondaryButton)!!.performClick()
        ShadowLooper.idleMainLooper()
        awaitScreen(WizardScreen.REBOOT_INSTRUCTIONS)
        proceed()
        awaitScreen(WizardScreen.QR_CONNECTION)
        // scanDeviceCode takes the QR connection screen past its scan, after which the connected
        // screen must appear.
        scanDeviceCode()
        awaitScreen(WizardScreen.CONNECTED)
        proceed()

        // the grid code picked is written to the inverter
        awaitScreen(WizardScreen.GRID_CODE)
        val list = current().requireView().findViewById<ListView>(R.id.grid_code_list_view)!!
        // The adapter may be set later than the view exists, so the test waits for it instead of
        // assuming it.
        await { list.adapter != null }
        // The list has header views, so its adapter is a HeaderViewListAdapter. The codes sit in
        // the wrapped RadioListAdapter, whose item indices leave out the header.
        val codes = (list.adapter as HeaderViewListAdapter).wrappedAdapter as RadioListAdapter<*>
        // a code the inverter does not support stands greyed out
        assertTrue(codes.items.single { it.value == GridConnectionStandard.BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019 }.isDisabled)
        val austria = codes.items.indexOfFirst { it.value == GridConnectionStandard.AT_TOR_D_4_COLON_2019 }
        // Clicks the Austrian row's container view, which is where a tap on that row lands.
        codes.getView(austria, null, list).findViewById<View>(R.id.container)!!.performClick()
        proceed()
        awaitScreen(WizardScreen.REACTIVE_POWER_SETTINGS)
        // Read straight from the device: by the time the next screen shows, the picked grid code
        // has been written.
        assertEquals(GridConnectionStandard.AT_TOR_D_4_COLON_2019, read(PowerGridCodeConfigurationVdd()).gridCode)
        proceed()
        awaitScreen(WizardScreen.ACTIVE_POWER_SETTINGS)
        proceed()
        awaitScreen(WizardScreen.GRID_GUARD_SETTINGS)
        proceed()
        awaitScreen(WizardScreen.GRID_CONNECTION_SETTINGS)
        proceed()
        awaitScreen(WizardScreen.ENERGY_METER)
        proceed()
        // the battery application picked is written into the inverter's configuration
        awaitScreen(WizardScreen.SYSTEM_APPLICATION)
        val applications = current().requireView().findViewById<ListView>(R.id.radioList)!!
        await { applications.adapter != null }
        // Position 2 of the application list is the battery application. The systemType check
        // after the backup power screen confirms this.
        applications.adapter.getView(2, null, applications).findViewById<View>(R.id.container)!!.performClick()
        proceed()
        awaitScreen(WizardScreen.PHOTOVOLTAICS_AND_BATTERY)
        proceed()
        awaitScreen(WizardScreen.CONNECTIVITY_SETTINGS)
        proceed()
        // no energy management feature stands activated: continuing keeps it so
        awaitScreen(WizardScreen.ENERGY_MANAGEMENT)
        val energyManagement = (current() as EnergyManagementFragment).viewModel
        // Waits until the view model marks some feature as selected. The only selected one must
        // then be Feature.NOTHING, since the device has just LAN_LOCAL activated.
        await { energyManagement.items.value.any { it is EnergyManagementItem.FeatureItem && it.isSelected } }
        assertEquals(listOf(Feature.NOTHING), energyManagement.items.value.filterIsInstance<EnergyManagementItem.FeatureItem>()
            .filter { it.isSelected }.map { it.feature.feature })
        proceed()
        awaitScreen(WizardScreen.BACKUP_POWER_SUPPLY)
        proceed()
        // The battery application picked earlier has by now changed the device's system type from
        // HYBRID to BATTERY.
        assertEquals(ElectricalEnergySystemConfigurationVdd.Configuration.BATTERY, read(ElectricalEnergySystemConfigurationVdd()).systemType)
        // the backup box's test runs on the inverter until it reports success
        awaitScreen(WizardScreen.TEST_BACKUP_SUPPLY)
        // Waits for the app to set enabled on the device's backup box test. Only then does the
        // test store the successful result.
        await { read(BackupBoxTestVdd()).enabled }
        put(BackupBoxTestVdd().apply { enabled = true; status = EnabledStatus.Status.TERMINATED_SUCCESSFULLY })
        proceed()
        // the finish keeps the run's report; its action ends the run
        awaitScreen(WizardScreen.FINISH)
        val title = current().requireView().findViewById<TextView>(R.id.title)!!
        // Waits for the success title before the database is read below.
        await { title.text.toString() == context.getString(R.string.screen_finish_success) }
        assertEquals(context.getString(R.string.screen_finish_success), title.text.toString())
        // the kept report holds the storage's sections as the inverter holds them
        val database = ReportDatabase.open(context, Gson())
        val reports = ReportDataRepository(database)
        // Both reads are subscribed on the io scheduler and blocked on, so these queries do not
        // run on the main thread.
        val report = reports.getReport(reports.getReportList().subscribeOn(Schedulers.io()).blockingFirst().single().getBusAddress())
            .subscribeOn(Schedulers.io()).blockingFirst()
        database.close()
        assertEquals(DeviceType2.VITOCHARGE, report.storedDevice.deviceType)
        assertEquals(GridConnectionStandard.AT_TOR_D_4_COLON_2019, report.systemConfiguration?.countryCode)
        assertEquals(InverterConfiguration.ApplicationType.BATTERY, report.systemConfiguration?.systemApplication?.applicationType)
        // The single battery pack's parts "78" and "12" appear joined.
        assertEquals(listOf("7812"), report.batteryPacks?.map { it.toString() })
        // the grid code's reactive power parameter, kept as the setting it is
        assertEquals(10L, (report.reactivePowerSettings?.parameters?.single() as? PowerGridSetting.TimeFactorTargetReactivePower)?.property?.value)
        // Renders the stored report in HistoryDetailsActivity. Each assertion passes the HTML as
        // its message, so a failure prints it.
        val page = Robolectric.buildActivity(HistoryDetailsActivity::class.java, HistoryDetailsActivity.createIntent(context, report, false)).setup().get()
        assertTrue(page.reportHtml, page.reportHtml.contains(context.getString(R.string.report_system_configuration)))
        assertTrue(page.reportHtml, page.reportHtml.contains("7812"))
        assertTrue(page.reportHtml, page.reportHtml.contains(context.getString(R.string.grid_connection_settings_title)))
        // The finish screen's action ends the run; afterwards the activity must report the flow
        // finished and be finishing.
        proceed()
        assertTrue(activity.isFlowFinished && activity.isFinishing)
    }
}
