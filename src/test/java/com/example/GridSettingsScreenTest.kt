package com.example

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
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
 * The grid code's settings screens, as EnergyScreensModule builds them, against the device stand-in: the
 * reconnection settings (GridConnectionSettingsFragment on GridSettingsViewModel) list the inverter's setting
 * with its value and write the value picked; the active power settings (WizardFragment3 on
 * ActivePowerSettingsViewModel) write the option picked.
 */
@RunWith(RobolectricTestRunner::class)
class GridSettingsScreenTest : PowerGridScreenTest() {
    /**
     * Starts a new thread for each command, so the use cases' reads and writes run off the test
     * thread and finish at an unknown time.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = Thread(command).start() }
    /**
     * Results are posted to the main looper's handler, so they reach the views only when that
     * looper runs its queued tasks.
     */
    private val mainThread = object : PostExecutionThread {
        override val scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
    }

    @Test
    fun theInvertersSettingIsShownAndThePickedValueIsWritten() {
        // Both screen tests set the local diagnostic tester state, because the third test shows
        // that outside it the settings are not read.
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        put(GridOperatorConfigurationLockVdd().apply { locked = false })
        // The DE 2019 code is saved as the device's grid code, and StartupGradient is among the
        // settings that code keeps, so the screen asks for it.
        val gridCode = GridConnectionStandard.DE_VDE_AR_HYPHENN_4105_COLON_2019
        repository.saveConfigA(gridCode).blockingAwait(10, TimeUnit.SECONDS)
        // The range is 1..100 in steps of 1, with value 10 and no decimals. The picker index for a
        // value is (value - 1) / 1, so 10 sits at index 9 and index 24 stands for 25.
        val startupGradient = PowerGridParam<Int>().apply {
            value = 10
            minim = 1
            maxim = 100
            stepWidth = 1
            defauValue = 10
            decimals = 0
        }
        // the stand-in answers every setting asked for with the record it holds for the grid code
        repository.saveConfigPair(gridCode, PowerGridSetting.StartupGradient(startupGradient)).blockingAwait(10, TimeUnit.SECONDS)

        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITOCHARGE)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        val viewModel = EnergyScreensModule.GridConnectionSettings
            .provideGridSettingsViewModel(activity, context, repository, executor, mainThread)
        // Only a GridConnectionSettingsFragment gets the factory, and its Provider returns the
        // same viewModel each time.
        val host = InjectingHost { (it as? GridConnectionSettingsFragment)?.viewModelFactory = ViewModelFactory(Provider { viewModel }) }
        // The host must be committed first, because the screen is added into the host's own view
        // and requireView needs that view to exist.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        val screen = GridConnectionSettingsFragment.newInstance(3, 12).apply { flowType = FlowType.COMMISSIONING }
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()

        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Row 1 is read below, so the list must hold at least two items before the test goes on.
        await { (list.adapter?.itemCount ?: 0) > 1 }
        // A RecyclerView binds view holders only once it is laid out; without measure and layout,
        // findViewHolderForAdapterPosition returns null here.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(context.getString(R.string.grid_connection_settings_startup_gradient), row.findViewById<TextView>(R.id.title)!!.text.toString())
        // Value 10 with 0 decimals is shown as "10%".
        assertEquals("10%", row.findViewById<TextView>(R.id.description)!!.text.toString())

        // The dialog shown before the click is kept so that a new dialog can be told apart by
        // identity.
        val before = ShadowDialog.getLatestDialog()
        row.performClick()
        await { ShadowDialog.getLatestDialog() !== before }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val picker = dialog.findViewById<NumberPicker>(R.id.dialogNumberPicker)!!
        assertEquals("10%", picker.displayedValues[picker.value])
        // Index 24 means 1 + 24 × 1 = 25, which is the value the repository should then hold.
        picker.value = 24
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The write runs on its own thread, so the value is polled until it reads 25 before the
        // assertion.
        await { (repository.loadErrorCodes().blockingFirst() as PowerGridSetting.StartupGradient).property.value == 25 }
        assertEquals(25, (repository.loadErrorCodes().blockingFirst() as PowerGridSetting.StartupGradient).property.value)
    }

    @Test
    fun theActivePowerOptionPickedIsWritten() {
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        put(GridOperatorConfigurationLockVdd().apply { locked = false })
        val gridCode = GridConnectionStandard.DE_VDE_AR_HYPHENN_4105_COLON_2019
        repository.saveConfigA(gridCode).blockingAwait(10, TimeUnit.SECONDS)
        val powerType = PowerGridParam<Int>().apply {
            value = 0
            minim = 0
            maxim = 2
            stepWidth = 1
            defauValue = 0
            decimals = 0
        }
        // The range is 0..2 with value 0, which the screen shows as the common "off" text.
        repository.saveConfigPair(gridCode, PowerGridSetting.PowerType(powerType)).blockingAwait(10, TimeUnit.SECONDS)

        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITOCHARGE)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        val viewModel = EnergyScreensModule.provideActivePowerSettingsViewModel(activity, context, repository, executor, mainThread)
        val host = InjectingHost { (it as? WizardFragment3)?.viewModelFactory = ViewModelFactory(Provider { viewModel }) }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        val screen = WizardFragment3.newInstance(4, 12).apply { flowType = FlowType.COMMISSIONING }
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()

        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        await { (list.adapter?.itemCount ?: 0) > 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(context.getString(R.string.common_off), row.findViewById<TextView>(R.id.description)!!.text.toString())

        val before = ShadowDialog.getLatestDialog()
        row.performClick()
        await { ShadowDialog.getLatestDialog() !== before }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the option at position 2. With options starting at 0 in steps of 1 this is value
        // 2, which the test expects to be written.
        dialog.listView.performItemClick(null, 2, 2)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        await { (repository.loadErrorCodes().blockingFirst() as PowerGridSetting.PowerType).property.value == 2 }
        assertEquals(2, (repository.loadErrorCodes().blockingFirst() as PowerGridSetting.PowerType).property.value)
    }

    @Test
    fun aFailedLoadOfTheActivePowerSettingsEndsTheLoading() {
        // outside the local diagnostic mode the settings are not read
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_INTERFACE })
        // Built directly from its use cases rather than through the module, with the one
        // repository passed for every source.
        val viewModel = ActivePowerSettingsViewModel(
            DeviceType2.VITOCHARGE,
            GetActivePowerSettings(PowerGridSettingsProvider(repository), repository, repository, executor, mainThread),
            SetGridCodeUseCase(repository, executor, mainThread),
            ItemsFactory(context),
        )
        val loading = mutableListOf<Boolean>()
        // Every emitted loading value is recorded in order.
        viewModel.loadingFlow.subscribe { loading += it }
        viewModel.dispatch(ActivePowerSettingsViewModel.Command.LoadSettingsCommand)
        await { loading.size > 2 }
        // The expected sequence is false before the load, true while it runs, and false again
        // after the failed load.
        assertEquals(listOf(false, true, false), loading)
    }
}
