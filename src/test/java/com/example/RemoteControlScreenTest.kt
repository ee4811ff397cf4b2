/*
 * Runs RemoteControlFragment with a real RemoteControlPresenter over a dynamic-proxy boiler
 * repository, inside a CommissioningActivity whose wizard view is also a proxy. The inline
 * executor and trampoline scheduler make every use case finish on the test thread, so the list,
 * the writes and the navigation can be checked right after each call. The proxies record what the
 * screen writes and where it navigates in two lists that the assertions compare.
 */
package com.example

import android.content.Context
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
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
import java.util.Optional

/**
 * The remote controls of a two-circuit boiler (REMOTE_CONTROL) are read and listed; one chosen for
 * the second circuit is written to that circuit, and Continue goes on.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteControlScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Runs each command at once on the calling thread; with the trampoline scheduler below, use
     * case results arrive before the calling method returns.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Holds each setMixerCircuitProperty call as a pair of program index and remote control, in
     * call order.
     */
    private val written = mutableListOf<Pair<Int, HeatingConfig.RemoteControl?>>()
    /**
     * Holds each screen passed to the wizard view's navigateTo, in order.
     */
    private val shown = mutableListOf<WizardScreen>()

    @Before
    fun setUp() {
        // Clears the static WorkManager instance so that the activity's app start can initialize
        // it again in this test.
        WorkManagerImpl.setDelegate(null)
    }

    /** Circuit 1 has remote control 1, circuit 2 none. */
    private val boiler = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getMixerCircuitProperty" -> Observable.just(HeatingConfig().apply {
                programIndex = args[0] as Int
                // The returned config keeps the program index it was asked for. Index 0 gets
                // REMOTE_CONTROL_ONE and every other index gets NOTHING, which yields the two list
                // rows asserted below.
                remoteControl = if (programIndex == 0) HeatingConfig.RemoteControl.REMOTE_CONTROL_ONE else HeatingConfig.RemoteControl.NOTHING
            })
            "setMixerCircuitProperty" -> Completable.fromAction { (args[0] as HeatingConfig).let { written.add(it.programIndex to it.remoteControl) } }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    @Test
    fun theCircuitsRemoteControlsAreShownAndTheChosenOneIsWritten() {
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITODENS_100)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // Replaces the activity's wizard view with a proxy that records each navigateTo screen and
        // returns null for every call.
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen)
            null
        } as WizardView)
        val presenter = RemoteControlPresenter(
            DeviceType2.VITODENS_100,
            GetRemoteControlsUseCase(boiler, executor, thread),
            HmuCommunicationUseCase11(boiler, executor, thread)
        )
        val host = InjectingHost { (it as? RemoteControlFragment)?.presenter = presenter }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        // The step is where REMOTE_CONTROL sits in the commissioning flow. It is passed to the
        // fragment and used again to work out the screen that Continue must lead to.
        val step = BoilerWizard.flow(FlowType.COMMISSIONING).indexOfScreen(WizardScreen.REMOTE_CONTROL, 0)
        val screen = RemoteControlFragment.newInstance(step, 20).apply { flowType = FlowType.COMMISSIONING }
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
        ShadowLooper.idleMainLooper()

        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        val adapter = list.adapter as ConfigurationListViewAdapter
        val texts = (0 until adapter.count).map {
            adapter.getView(it, null, list).findViewById<TextView>(R.id.itemConfigurationValue)!!.text.toString()
        }
        assertEquals(listOf(
            context.getString(R.string.screen_setup_remote_control_option, 1),
            context.getString(R.string.screen_system_scheme_hc_option_nothing)
        ), texts)

        // Position 1 is the second circuit, and the choice is passed as the enum's ordinal. The
        // write is recorded as program index 1 with REMOTE_CONTROL_THREE.
        adapter.listener!!.onChoiceChanged(1, HeatingConfig.RemoteControl.REMOTE_CONTROL_THREE.ordinal)
        assertEquals(listOf(1 to HeatingConfig.RemoteControl.REMOTE_CONTROL_THREE), written)

        // Robolectric's clock does not move by itself, so it is advanced 2 s before the sheet's
        // first Button is clicked.
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        ShadowLooper.idleMainLooper()
        // Expects exactly one navigation, to the screen that BoilerWizard resolves from
        // REMOTE_CONTROL at this step.
        assertEquals(listOf(BoilerWizard.resolveScreen(WizardScreen.REMOTE_CONTROL, FlowType.COMMISSIONING, step)), shown)
    }
}
