/*
 * Drives the smart grid screen end to end under Robolectric: a real CommissioningActivity hosts a
 * SmartGridFragment whose presenter is built by hand over proxy repositories. Every boiler read
 * returns fixed values, and every write is recorded in a list. The test reads each list row's
 * displayed value, then picks rows through their dialogs and checks the recorded writes in order.
 * Use cases run synchronously through the inline executor and the trampoline scheduler. The
 * computation scheduler is replaced by a TestScheduler, so anything delayed on it runs only when
 * the test advances that clock.
 */
package com.example

import android.content.Context
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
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
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/**
 * The heat pump's smart grid values (SMART_GRID) are read and listed; the lock switched on in its
 * picker is written, and an offset picked writes all five offsets with the new one.
 */
@RunWith(RobolectricTestRunner::class)
class SmartGridScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Runs each command on the calling thread, so a use case started by the presenter has finished
     * by the time the call returns.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    /**
     * Trampoline keeps observation on the current thread, so results reach the view without Rx
     * switching threads.
     */
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Replaces the computation scheduler from setUp on; any work the screen delays on it waits
     * until pick advances this clock.
     */
    private val clock = TestScheduler()
    /**
     * Holds the first argument of each set call, in call order; the assertions read index 0 as the
     * lock and index 1 as the offsets.
     */
    private val written = mutableListOf<Any>()

    @Before
    fun setUp() {
        // Sets WorkManagerImpl's static delegate to null before the activity is built, so no
        // instance from an earlier test carries over.
        WorkManagerImpl.setDelegate(null)
        // Must run before anything asks for the computation scheduler, so that every such request
        // in the test gets clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    /**
     * Removes the scheduler handler so the TestScheduler does not reach other tests.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Proxy of HmuCommunicationRepository: the three reads return the values the assertions
     * expect. The two writes add args[0] only when their Completable is subscribed, and any other
     * method throws, so an unexpected call fails the test.
     */
    private val boiler = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getElectricalHeaterSmartGridLock" -> Observable.just(DeviceOffCommand().apply { offOnStatus = ToggleState.OFF })
            "getElectricalHeaterSmartGridIncreaseMaxDemand" -> Observable.just(MeterConfig().apply { offOnStatus = ToggleState.ON })
            "getSmartGridTemperatureOffsets" -> Observable.just(TemperatureOffsets().apply {
                // The list shows these at positions 3 to 7 in this order: dhwTargetOffset,
                // heatingBoilerTargetOffset, roomCoolingTargetOffset, roomHeatingTargetOffset,
                // coolingBoilerTargetOffset; position 3 is the one pick(3, 0) changes.
                dhwTargetOffset = 2.5; heatingBoilerTargetOffset = 3.0; roomCoolingTargetOffset = -2.0
                roomHeatingTargetOffset = 1.5; coolingBoilerTargetOffset = -4.0
            })
            "setElectricalHeaterSmartGridLock", "setSmartGridTemperatureOffsets" -> Completable.fromAction { written.add(args[0]) }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    /**
     * Answers only the wizard-in-progress query, with LOCAL_DIAGNOSTIC_TESTER; it goes to
     * SmartGridWizardUseCase.
     */
    private val common = Proxy.newProxyInstance(CommonCommunicationRepository::class.java.classLoader, arrayOf(CommonCommunicationRepository::class.java)) { _, method, _ ->
        if (method.name == "getInstallationWizardInProgress") Observable.just(DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER)
        else throw UnsupportedOperationException(method.name)
    } as CommonCommunicationRepository

    @Test
    fun theValuesAreShownAndThePickedOnesAreWritten() {
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITODENS_100)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // All four use cases share the same boiler proxy, so reads and writes meet the same fixed
        // values and the same written list.
        val presenter = SmartGridPresenter(
            DeviceType2.VITODENS_100,
            SmartGridWizardUseCase(MeterDataSource(boiler), executor, thread, common),
            LoadDataUseCase(boiler, executor, thread),
            DeviceOperationUseCase(boiler, executor, thread),
            FetchCommunicationDataUseCase(boiler, executor, thread),
            activity
        )
        // The lambda gives the hand-built presenter to a SmartGridFragment and ignores any other
        // fragment.
        val host = InjectingHost { (it as? SmartGridFragment)?.presenter = presenter }
        // commitNow attaches the host synchronously, so host.requireView() works two lines below.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        val screen = SmartGridFragment.newInstance(1, 20)
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
        // Runs the main-thread work the presenter posted, so the list is filled before it is read.
        ShadowLooper.idleMainLooper()

        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        // Position 0 is skipped; positions 1 to 7 each render a row whose text2 holds its value,
        // so seven strings are compared.
        val values = (1 until list.adapter.count).map {
            list.adapter.getView(it, null, list).findViewById<TextView>(android.R.id.text2)!!.text.toString()
        }
        // An offset such as 2.5 is expected as "2.5", a space, then this string.
        val k = context.getString(R.string.common_degree_sign_kelvin)
        // The lock shows OFF and the increase-max-demand value shows ON, matching the proxy's two
        // reads.
        assertEquals(listOf(context.getString(R.string.common_off), context.getString(R.string.common_on),
            "2.5 $k", "3.0 $k", "-2.0 $k", "1.5 $k", "-4.0 $k"), values)

        // Clicks a list row, then the option in the newest AlertDialog, idling the looper after
        // each click. It then advances clock by one second so anything delayed on the computation
        // scheduler runs before the next pick.
        fun pick(row: Int, option: Int) {
            list.performItemClick(null, row, 0)
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, option, 0)
            ShadowLooper.idleMainLooper()
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
        }
        // Order matters: the lock write must land in written[0] and the offsets write in
        // written[1].
        pick(1, 0) // the lock: ON
        pick(3, 0) // the hot water offset: 1.0
        val lock = written[0] as DeviceOffCommand
        assertEquals(ToggleState.ON, lock.offOnStatus)
        val offsets = written[1] as TemperatureOffsets
        // Only dhwTargetOffset changes, from 2.5 to 1.0; the other four keep the loaded values, so
        // the write carries all five.
        assertEquals(listOf(1.0, 3.0, -2.0, 1.5, -4.0), with(offsets) {
            listOf(dhwTargetOffset, heatingBoilerTargetOffset, roomCoolingTargetOffset, roomHeatingTargetOffset, coolingBoilerTargetOffset)
        })
    }
}
