/*
 * Prepares a power-grid configuration through the shared repository and opens the reactive power
 * settings fragment inside a CommissioningActivity. It then checks one row end to end: the fixed
 * cos phi row shows the stored 0.95, a click opens a number-picker dialog, and confirming another
 * entry stores 0.9. The fragment's collaborators come from ReactiveScreensModule, and an
 * InjectingHost sets them before the fragment is added as the host's child. Use cases run on new
 * threads and hand their results to the main looper, so every check after an interaction waits
 * with await instead of asserting at once.
 */
package com.example

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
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
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * The reactive power settings screen (ReactivePowerSettingsFragment on ReactivePowerSettingsViewModel, as
 * ReactiveScreensModule builds it) against the device stand-in: the inverter's settings are listed with their
 * values, and the value picked is written to the inverter.
 */
@RunWith(RobolectricTestRunner::class)
class ReactivePowerSettingsScreenTest : PowerGridScreenTest() {
    /**
     * Starts a fresh thread for each command, so repository work never runs on the test thread.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = Thread(command).start() }
    private val mainThread = object : PostExecutionThread {
        // Results are posted through a Handler on the main looper, so they reach the fragment only
        // when that looper is run.
        override val scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
    }

    @Test
    fun theFixedCosPhiIsShownAndThePickedValueIsWritten() {
        put(BusIdentificationStruct().apply {
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.EMCUMASTER(ElectricalEnergySystemConfigurationVdd.Configuration.BATTERY)
        })
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        put(GridOperatorConfigurationLockVdd().apply { locked = false })
        val gridCode = GridConnectionStandard.DE_VDE_AR_HYPHENN_4105_COLON_2019
        // Each save is waited on for at most 10 s before the screen opens, so the view model's
        // first load finds the prepared grid code, time factor, mode and cos phi.
        repository.saveConfigA(gridCode).blockingAwait(10, TimeUnit.SECONDS)
        // The grid code's time factor is 10, within 1 to 60 in steps of 1 with no decimals, and it
        // supplies the fifth row counted below.
        val timeFactor = PowerGridParam<Long>().apply {
            value = 10
            minim = 1
            maxim = 60
            stepWidth = 1
            defauValue = 10
            decimals = 0
        }
        repository.saveConfigPair(gridCode, PowerGridSetting.TimeFactorTargetReactivePower(timeFactor)).blockingAwait(10, TimeUnit.SECONDS)
        val fixReactivePowerIn = PowerGridParam<Int>().apply {
            value = 0
            minim = 0
            maxim = 100
            stepWidth = 1
            defauValue = 0
            decimals = 0
        }
        repository.saveHistory(fixReactivePowerIn).blockingAwait(10, TimeUnit.SECONDS)
        repository.saveStatus(ReactivePowerMode.COSINUSPHIFIX).blockingAwait(10, TimeUnit.SECONDS)
        repository.saveMode(PowerGridMode().apply { cosinPhi = 0.95 }).blockingAwait(10, TimeUnit.SECONDS)
        repository.savePrimaryBoiler(PowerPointRecord()).blockingAwait(10, TimeUnit.SECONDS)
        repository.saveStatusConfig(PowerPointSettings()).blockingAwait(10, TimeUnit.SECONDS)

        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITOCHARGE)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        val module = ReactiveScreensModule.ReactivePowerSettingsScreen
        val viewModel = module.provideReactivePowerSettingsViewModel(context, repository, executor, mainThread)
        // Every child fragment the host adds passes through this block. Only a
        // ReactivePowerSettingsFragment gets the module's dialog helper, decoration and adapter,
        // along with a factory whose Provider always returns the one view model built above.
        val host = InjectingHost {
            (it as? ReactivePowerSettingsFragment)?.apply {
                viewModelFactory = ViewModelFactory(Provider { viewModel })
                alertDialogHandler = module.provideDialogHelper()
                spaceItemDecorator = module.provideMarginItemDecoration(this@ReactivePowerSettingsScreenTest.context)
                adapter = module.provideReactivePowerSettingsAdapter(this)
            }
        }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        val screen = ReactivePowerSettingsFragment.newInstance(5, 12).apply { flowType = FlowType.COMMISSIONING }
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()

        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // The list must first hold more than two items. It is then measured and laid out at 1000
        // by 4000 px so that every row has a bound view holder, because
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        await { (list.adapter?.itemCount ?: 0) > 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        // header, mode, fixed cos phi, excitation, the grid code's time factor
        assertEquals(5, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(context.getString(R.string.screen_reactive_power_settings_reactive_power_fix_cosphi), row.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("0.95", row.findViewById<TextView>(R.id.description)!!.text.toString())

        // The last dialog from before the click is kept, so the wait below ends only when a new
        // dialog appears and not on one left from earlier.
        val before = ShadowDialog.getLatestDialog()
        row.performClick()
        await { ShadowDialog.getLatestDialog() !== before }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val picker = dialog.findViewById<NumberPicker>(R.id.dialogNumberPicker)!!
        // The picker opens on the stored value: the entry displayed at its current index is
        // "0.95".
        assertEquals("0.95", picker.displayedValues[picker.value])
        // Index 10 is picked. After the positive button's write, the value read back through
        // loadRange is expected to become 0.9.
        picker.value = 10
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        await { repository.loadRange().blockingFirst().cosinPhi == 0.9 }
        assertEquals(0.9, repository.loadRange().blockingFirst().cosinPhi, 0.0)
    }
}
