/*
 * Hosts the maintenance configuration fragment in a commissioning activity, over a proxied HMU
 * repository that returns fixed readings and records writes. A WizardView proxy records
 * navigation. The test reads the three values the list shows from its adapter and changes the
 * interval choice through the adapter's listener. It then presses the footer button and checks
 * both the writes and the single navigation target.
 */
package com.example

import android.content.Context
import android.widget.Button
import android.widget.HeaderViewListAdapter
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
 * A boiler's maintenance settings (SETUP_BOILER): its maximum thermal output, service interval and
 * operating hours till the service are read and shown; the interval chosen is written with the
 * output on Continue, and the wizard goes on.
 */
@RunWith(RobolectricTestRunner::class)
class MaintenanceConfigurationScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Holds, in call order, the interval passed to setServiceNextDate and the argument of
     * selectIndex. The expected [TWELVE_MONTHS, 80] means the interval is written before the
     * output.
     */
    private val written = mutableListOf<Any>()
    private val shown = mutableListOf<WizardScreen>()

    @Before
    fun setUp() {
        // Resets WorkManager's delegate before the activity is built.
        WorkManagerImpl.setDelegate(null)
    }

    /** A boiler at 80 % output, serviced every 6 months, 500 operating hours before its service. */
    private val boiler = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getServiceNextDate" -> Observable.just(MaintenanceInterval(1, 6, 2027, 2))
            "getCentralHeatingLoadPercent" -> Observable.just(OptionalValue.of(80))
            "getIntegerStatus" -> Observable.just(500)
            "setServiceNextDate" -> Completable.fromAction { written.add((args[0] as MaintenanceInterval).interval) }
            "selectIndex" -> Completable.fromAction { written.add(args[0]) }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    @Test
    fun theSettingsAreShownAndTheChosenIntervalIsWritten() {
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITODENS_200)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // Records each navigateTo target and returns null for every call.
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen)
            null
        } as WizardView)
        val presenter = MaintenanceConfigurationPresenter(
            DeviceType2.VITODENS_200,
            GetMaintenanceConfigurationUseCase(boiler, executor, thread),
            SaveMaintenanceConfigurationUseCase(boiler, executor, thread)
        )
        // Only a MaintenanceConfigurationFragment gets the presenter.
        val host = InjectingHost { (it as? MaintenanceConfigurationFragment)?.presenter = presenter }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        // The step index comes from the commissioning flow, searching from index 0.
        val step = BoilerWizard.flow(FlowType.COMMISSIONING).indexOfScreen(WizardScreen.SETUP_BOILER, 0)
        val screen = MaintenanceConfigurationFragment.newInstance(step, 20).apply { flowType = FlowType.COMMISSIONING }
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
        // Lets the readings reach the screen before the list is read.
        ShadowLooper.idleMainLooper()

        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        // The ListView wraps its adapter in a HeaderViewListAdapter, so the configuration adapter
        // is unwrapped. Its count then covers only the setting rows.
        val adapter = (list.adapter as HeaderViewListAdapter).wrappedAdapter as ConfigurationListViewAdapter
        val texts = (0 until adapter.count).map {
            adapter.getView(it, null, list).findViewById<TextView>(R.id.itemConfigurationValue)!!.text.toString()
        }
        // The reading 80 is shown as "80%", the interval as the six-month text, and the
        // operating-hours status as "500".
        assertEquals(listOf("80%", context.getString(R.string.screen_setup_gcb_service_interval_6_months), "500"), texts)

        // Choice 3 for the interval option is what the later assertion expects to arrive as
        // TWELVE_MONTHS.
        adapter.listener!!.onChoiceChanged(MaintenanceConfigurationPresenter.Option.SERVICE_INTERVAL.ordinal, 3)
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        // Moves the clock 2 s ahead so the click that follows is not held back by the button's
        // click spacing.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf<Any>(MaintenanceInterval.Interval.TWELVE_MONTHS, 80), written)
        // The expected target comes from BoilerWizard.resolveScreen for the same screen, flow and
        // step. Exactly one navigation must have happened.
        assertEquals(listOf(BoilerWizard.resolveScreen(WizardScreen.SETUP_BOILER, FlowType.COMMISSIONING, step)), shown)
    }
}
