/*
 * Opens single storage settings screens of a Vitocharge commissioning run in a
 * CommissioningActivity and checks each one against the device. The values the device holds must
 * be shown, and a value picked in a dialog must be readable back through the repository. Continue
 * must navigate exactly once. Use cases start their work on new threads and deliver on the main
 * looper, so every check waits through await instead of asserting right after a click. show puts a
 * proxy in place of the activity's WizardView that records each navigateTo target in shown, and
 * clickContinue checks that record.
 */
package com.example

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import device.DeviceStandIn
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * The storage's settings screens against the device stand-in: the backup power supply
 * (BackupPowerSupplyFragment, WizardPowerSupplyScreen) and the system application
 * (SystemApplicationFragment, SystemApplicationPresenter) and the photovoltaics
 * (PhotovoltaicsAndBatteryFragment, PhotovoltaicsAndBatteryPresenter). What the inverter holds is shown, an
 * entry is written to it and read back, and continue leads on.
 */
@RunWith(RobolectricTestRunner::class)
class StorageSettingsScreensTest : PowerGridScreenTest() {
    /**
     * Each command runs on its own new thread, so results come back asynchronously.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = Thread(command).start() }
    private val mainThread = object : PostExecutionThread {
        // Observers are posted to the main looper, so callbacks reach the screen on the main
        // thread, and only once the looper is idled.
        override val scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
    }
    /**
     * Every screen the proxy WizardView is told to navigate to. The list is synchronized, so adds
     * and reads from different threads do not interleave badly.
     */
    private val shown: MutableList<WizardScreen> = Collections.synchronizedList(mutableListOf())

    @Test
    fun settingsAreShownTheSpareLoadIsWrittenAndContinueLeadsOn() {
        // The installation wizard is marked as in progress on the device.
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        put(ElectricalEnergySystemConfigurationVdd().apply {
            inverterType = ElectricalEnergySystemConfigurationVdd.Inverter.INVERTER_WITH_ISLAND_FUNCTION
            systemType = ElectricalEnergySystemConfigurationVdd.Configuration.HYBRID
        })
        // A spare load of 20 %, with the backup box installed.
        put(BackupBoxConfigurationVdd().apply { reserveCharge = 20; backupBoxInstalled = true })
        put(MaximumRechargePowerVdd().apply { value = 3000 })
        put(BackupBoxTestVdd())
        // Every use case gets the same repository, so the reserve charge written through one is
        // what loadWifiConfig reads back.
        val presenter = WizardPowerSupplyScreen(
            DeviceType2.VITOCHARGE,
            GetBackupPowerSupplyUseCase(repository, executor, mainThread),
            EmcuCommunicationUseCase6(repository, executor, mainThread),
            EmcuParameterUseCase(repository, executor, mainThread),
            SetEmcuCommandUseCase(repository, executor, mainThread),
            EmcuCommunicationUseCase9(repository, executor, mainThread),
            SetEmcuRequestUseCase(repository, executor, mainThread),
            GetInstallationWizardInProgressUseCase(repository, executor, mainThread),
            BackupBoxTestUseCase(repository, executor, mainThread),
        )
        val screen = BackupPowerSupplyFragment.newInstance(9, 12)
        show(screen) { screen.presenter = presenter }
        val list = screen.requireView().findViewById<ListView>(R.id.backup_power_supply_list_view)!!
        // Three rows once the data has loaded; index 1 is the spare load.
        await { list.adapter.count == 3 }
        assertEquals(3, list.adapter.count)

        // the spare load: 20 % is offered, 35 % picked
        val spareLoad = list.adapter.getItem(1) as ConfigurationListViewAdapter.Item
        spareLoad.showIfEnabled(list.adapter as ConfigurationListViewAdapter, list)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val picker = dialog.findViewById<NumberPicker>(R.id.dialog_number_picker)!!
        // The picker's displayed values are indexed by its value, so value 20 must show "20 %".
        assertEquals("20 %", picker.displayedValues[picker.value])
        // Setting the value in code does not notify NumberPicker's listener. The private
        // notifyChange is therefore called by reflection with the old and new values, as a user's
        // change would trigger it.
        picker.value = 35
        (picker.javaClass.getDeclaredMethod("notifyChange", Int::class.java, Int::class.java).apply { isAccessible = true })
            .invoke(picker, 20, 35)
        // Confirms the dialog; the wait then reads back through the repository until it sees 35.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { repository.loadWifiConfig().blockingFirst().reserveCharge == 35 }
        assertEquals(35, repository.loadWifiConfig().blockingFirst().reserveCharge)

        // Continue must lead to exactly one next screen.
        clickContinue(screen)
    }

    @Test
    fun theApplicationPickedIsWrittenAndTheBatteryOnesNeedABattery() {
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        // A photovoltaic-only system, with one battery pack stored below.
        put(ElectricalEnergySystemConfigurationVdd().apply { systemType = ElectricalEnergySystemConfigurationVdd.Configuration.PHOTOVOLTAIC })
        put(IdentificationNumberListInternalVdd().apply {
            items = listOf(IdentificationNumberListInternalVdd.IdentificationNumberStruct().apply { part1 = "78"; part2 = "12" })
        })
        val presenter = SystemApplicationPresenter(
            DeviceType2.VITOCHARGE,
            EmcuCommunicationUseCase6(repository, executor, mainThread),
            GetBatteryPacksUseCase(repository, executor, mainThread),
            SetEmcuCommandUseCase(repository, executor, mainThread),
        )
        val screen = SystemApplicationFragment.newInstance(7, 12)
        show(screen) { screen.presenter = presenter }

        val list = screen.requireView().findViewById<ListView>(R.id.radioList)!!
        await { list.adapter != null }
        // the header, then hybrid, battery and photovoltaic
        assertEquals(4, list.adapter.count)
        // Position 2, after the header and hybrid, is the battery application.
        list.adapter.getView(2, null, list).findViewById<View>(R.id.container)!!.performClick()
        clickContinue(screen)
        // After continue, the device's operating modes hold BATTERY, not the photovoltaic system
        // stored at the start.
        assertEquals(InverterConfiguration.ApplicationType.BATTERY, repository.loadOperatingModes().blockingFirst().applicationType)
    }

    @Test
    fun photovoltaicsSettingsAreWrittenAndTheRowsFollowTheLimitation() {
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        // A 60 % limitation, activated.
        put(ElectricalEnergySystemPhotovoltaicLimitationVdd().apply { limit = 60; activation = FeedInLimitationPoint.Activation.ACTIVATED })
        put(ElectricalEnergySystemPhotovoltaicConfigurationVdd().apply { value = 9.5 })
        put(ElectricalEnergySystemConfigurationVdd().apply { systemType = ElectricalEnergySystemConfigurationVdd.Configuration.PHOTOVOLTAIC })
        put(PointOfCommonCouplingConfiguredEnergyMeterVdd())
        put(RemoteLimitValueDemandSideManagementVdd())
        put(GridOperatorConfigurationLockVdd())
        put(PhotovoltaicsActivePowerLimitationVdd())
        val presenter = PhotovoltaicsAndBatteryPresenter(
            DeviceType2.VITOCHARGE,
            GetPhotovoltaicsAndBatteryUseCase(repository, executor, mainThread),
            SaveElectricalEnergySystemPhotovoltaicLimitationUseCase(repository, executor, mainThread),
            SaveElectricalEnergySystemPhotovoltaicConfigurationUseCase(repository, executor, mainThread),
            SavePhotovoltaicsActivePowerLimitationUseCase(repository, executor, mainThread),
            GetBatteryPacksUseCase(repository, executor, mainThread),
            GetInstallationWizardInProgressUseCase(repository, executor, mainThread),
            SaveRemoteLimitValueDemandSideManagementUseCase(repository, executor, mainThread),
        )
        val screen = PhotovoltaicsAndBatteryFragment.newInstance(8, 12)
        show(screen) { screen.presenter = presenter }
        val list = screen.requireView().findViewById<ListView>(R.id.photovoltaics_list_view)!!
        await { list.adapter.count == 3 }
        // nominal power, the limitation and its percentage
        assertEquals(3, list.adapter.count)

        // the percentage: 60 % is offered, 70 % picked
        val adapter = list.adapter as ConfigurationListViewAdapter
        // Rows are looked up by the Setting enum's ordinal, so the row order must follow that
        // enum's declaration order.
        adapter.getItem(PhotovoltaicsAndBatteryPresenter.Setting.PERCENTAGE_FEED_IN_LIMITATION.ordinal)!!.showIfEnabled(adapter, list)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val picker = dialog.findViewById<NumberPicker>(R.id.dialog_number_picker)!!
        // As with the spare load, value 60 must show "60 %".
        assertEquals("60 %", picker.displayedValues[picker.value])
        picker.value = 70
        (picker.javaClass.getDeclaredMethod("notifyChange", Int::class.java, Int::class.java).apply { isAccessible = true })
            .invoke(picker, 60, 70)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Reads back through loadTimeSettings until the limit is 70.
        await { repository.loadTimeSettings().blockingFirst().limit == 70 }
        assertEquals(70, repository.loadTimeSettings().blockingFirst().limit)

        // a remote controlled limitation: its four inputs are offered instead of the percentage
        adapter.getItem(PhotovoltaicsAndBatteryPresenter.Setting.FEED_LIMITATION.ordinal)!!.showIfEnabled(adapter, list)
        val choices = ShadowDialog.getLatestDialog() as AlertDialog
        // The choice dialog's positions follow the Activation enum's order, so the REMOTE ordinal
        // clicks the remote choice.
        choices.listView.performItemClick(null, FeedInLimitationPoint.Activation.REMOTE.ordinal, 0)
        choices.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Three rows become six: the percentage row goes and the four remote inputs come in, 3 - 1
        // + 4 = 6.
        await { list.adapter.count == 6 }
        assertEquals(6, list.adapter.count)
        // The new activation is written to the device as well.
        await { repository.loadTimeSettings().blockingFirst().activation == FeedInLimitationPoint.Activation.REMOTE }
        assertEquals(FeedInLimitationPoint.Activation.REMOTE, repository.loadTimeSettings().blockingFirst().activation)

        clickContinue(screen)
    }

    /** Opens [screen] in a commissioning run of the storage, [inject] handing it its presenter. */
    private fun show(screen: WizardScreenFragment, inject: () -> Unit) {
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITOCHARGE)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // Every WizardView call returns null, and navigateTo also records its target. Navigation
        // is thus observed while this screen stays in place.
        activity.optionalWizardView = java.util.Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen)
            null
        } as WizardView)
        // inject runs only when the host sees this exact screen instance.
        val host = InjectingHost { if (it === screen) inject() }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        // Set before the fragment is added, so the screen already knows it runs in a commissioning
        // flow when it starts.
        screen.flowType = FlowType.COMMISSIONING
        // The host is committed first because the screen goes into the host's own view.
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
    }

    private fun clickContinue(screen: WizardScreenFragment) {
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        // Clicks only once the sheet's action is enabled.
        await { sheet.isActionButtonEnabled }
        // Moves Robolectric's clock 2 s forward before the click, as proceed does in the storage
        // walk.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        // Exactly one navigation is expected; a second entry would mean continue navigated twice.
        await { shown.isNotEmpty() }
        assertEquals(1, shown.size)
    }
}
