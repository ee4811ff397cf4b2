/*
 * Drives the backup supply screen inside a real CommissioningActivity under Robolectric, with a
 * presenter built here whose two use cases share the inherited repository. The first test places
 * wizard and energy-system values, then waits for the screen to switch the boiler state on and set
 * the inverter mode to INVERTER. It then reports a successful test end and expects the action
 * button to enable and one navigation to follow the click. The second test saves two
 * CountTimerView states into one Parcel and restores them in the same order. Use case work runs on
 * fresh threads and its results are posted to the main looper, so the first test polls with await
 * rather than idling once.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import com.zenbetor.vizard.presentation.view.component.CountTimerView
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
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The storage's backup power supply test (TestBackupSupplyFragment, TestBackupSupplyPresenter)
 * against the device stand-in: the test is requested, and its end on the inverter is shown.
 */
@RunWith(RobolectricTestRunner::class)
class TestBackupSupplyScreenTest : PowerGridScreenTest() {
    /**
     * Each command starts its own thread, so use case work runs off the test thread and the checks
     * below have to wait for it.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = Thread(command).start() }
    private val mainThread = object : PostExecutionThread {
        // Results are posted to the main looper's Handler, so they reach the views only when
        // Robolectric runs that looper.
        override val scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
    }
    /**
     * Holds the screens passed to navigateTo; it is synchronized because it may be appended from a
     * thread other than the test's.
     */
    private val shown: MutableList<WizardScreen> = Collections.synchronizedList(mutableListOf())

    @Test
    fun backupTestIsRequestedAndItsSuccessLetsTheRunGoOn() {
        // Both values are placed before the activity is built, so the screen's first loads already
        // find them.
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        put(ElectricalEnergySystemConfigurationVdd())
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITOCHARGE)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // A dynamic proxy serves as the wizard view: it records the screen argument of each
        // navigateTo call and returns null for every method.
        activity.optionalWizardView = java.util.Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen)
            null
        } as WizardView)
        val presenter = TestBackupSupplyPresenter(
            DeviceType2.VITOCHARGE,
            SetInverterModeUseCase(repository, executor, mainThread),
            BackupBoxTestUseCase(repository, executor, mainThread)
        )
        // The host hands this presenter to the screen when the screen is attached; the as? cast
        // leaves any other fragment type alone.
        val host = InjectingHost { (it as? TestBackupSupplyFragment)?.presenter = presenter }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        val screen = TestBackupSupplyFragment.newInstance(11, 12).apply { flowType = FlowType.COMMISSIONING }
        // The host must be committed first, because the screen goes into the host's own view,
        // found by its id.
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()

        // the inverter is put into inverter mode and asked to run the test
        await { runCatching { repository.loadBoilerState(0).blockingFirst().enabled }.getOrDefault(false) }
        // The wait above counts a failing load as not yet enabled, so a state that is missing
        // early does not end the wait with an exception.
        assertTrue(repository.loadBoilerState(0).blockingFirst().enabled)
        assertEquals(InverterConfiguration.InverterMode.INVERTER, repository.loadOperatingModes().blockingFirst().inverterMode)
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        // The action stays disabled while the backup test has not ended.
        assertEquals(false, sheet.isActionButtonEnabled)

        // Reporting a successful end is what lets the button enable; the wait is needed because
        // the update travels through a background thread and the main looper.
        put(BackupBoxTestVdd().apply { enabled = true; status = EnabledStatus.Status.TERMINATED_SUCCESSFULLY })
        await { sheet.isActionButtonEnabled }
        assertTrue(sheet.isActionButtonEnabled)
        // The clock is moved two seconds ahead before the click, as before every bottom-sheet
        // click in these tests.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        // The proxy recorded exactly one navigateTo call.
        assertEquals(1, shown.size)
    }

    @Test
    fun theTimerShowsZeroInAHalfHourZoneAndKeepsItsOffsetThroughAParcel() {
        val zone = TimeZone.getDefault()
        // The half-hour-offset zone is the default only while the idle timer is created and reset;
        // the finally block restores the earlier zone even if construction throws.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        val idle = try { CountTimerView(context, null).apply { reset() } } finally { TimeZone.setDefault(zone) }
        // A timer reset in that zone reads 00:00, with no trace of the zone's 30-minute offset.
        assertEquals("00:00", idle.text.toString())
        // the screen's views are saved one after the other: one with no timer set, then the running one
        val running = CountTimerView(context, null).apply {
            // A one-minute timeout starting now, with a 30,000 ms offset that the restore has to
            // keep.
            start(Timeout(Timeout.TimeoutType.TEST_BACKUP_POWER_SUPPLY, System.currentTimeMillis(), 1, TimeUnit.MINUTES), 30_000)
        }
        val parcel = Parcel.obtain()
        // Both states go into one parcel in order, and setDataPosition(0) rewinds the parcel so
        // they can be read back.
        listOf(idle, running).forEach { parcel.writeParcelable(it.onSaveInstanceState(), 0) }
        parcel.setDataPosition(0)
        val restored = List(2) { CountTimerView(context, null) }
        // Reads must follow the write order: the first fresh view gets the idle state and the
        // second gets the running one.
        restored.forEach { it.onRestoreInstanceState(parcel.readParcelable(CountTimerView::class.java.classLoader)) }
        assertEquals(null, restored[0].timerItem)
        // The idle view comes back with no timer item, while the running one keeps its 30,000 ms
        // offset.
        assertEquals(30_000L, restored[1].offsetMillis)
    }
}
