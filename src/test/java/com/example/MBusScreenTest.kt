package com.example

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkManagerImpl
import com.example.ExchangeMeterConfig.ExchangeMeter
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import device.DeviceStandIn
import io.reactivex.Completable
import io.reactivex.Observable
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
import java.util.EnumSet
import java.util.Optional
import java.util.concurrent.TimeUnit

/**
 * A boiler's M-Bus counter step in a commissioning run (the device stand-in's installation wizard
 * held by this app): the screen shows whether the device's function matrix holds a grid exchange
 * meter, and continue writes the answer into the matrix and goes on to the next step.
 */
@RunWith(RobolectricTestRunner::class)
class MBusScreenTest {
    private lateinit var device: DeviceStandIn
    private lateinit var repository: DeviceDataRepository
    /**
     * Synchronized so the navigation proxy and the polling loop can touch it from different
     * threads.
     */
    private val shown = java.util.Collections.synchronizedList(mutableListOf<WizardScreen>())
    /**
     * Each entry is a copy of the exchange-meter set passed to setFunctionMatrix, in call order.
     */
    private val written = mutableListOf<Set<ExchangeMeter>>()
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    @Before
    fun setUp() {
        // Resets WorkManager's delegate before the activity is built.
        WorkManagerImpl.setDelegate(null)
        device = deviceOnLoopback()
        val context: Context = RuntimeEnvironment.getApplication()
        repository = DeviceDataRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noDeviceKeys, context)
        val record = Buffer()
        InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER }
            .also { it.writeTo(record); device.putValue(it.address, record.readByteArray()) }
        // The repository must report a connection before any screen is built.
        assertTrue(repository.observeConnection().blockingFirst())
    }

    @After
    fun tearDown() {
        // Waits at most 5 s for the disconnect, then closes the loopback either way.
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.closeOnLoopback()
    }

    /** The boiler's function matrix as its repository hands it out; writes land in [written]. */
    private fun functionMatrix(vararg meters: ExchangeMeter): HmuCommunicationRepository =
        Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
            when (method.name) {
                "getFunctionMatrix" -> Observable.just(ExchangeMeterConfig().apply {
                    // Starts from EnumSet.noneOf and then adds, because EnumSet.copyOf throws on
                    // an empty non-EnumSet collection. The no-argument matrix in the second test
                    // depends on this.
                    exchangeMeters = EnumSet.noneOf(ExchangeMeter::class.java).also { it.addAll(meters) }
                })
                "setFunctionMatrix" -> Completable.fromAction { written.add(EnumSet.copyOf((args[0] as ExchangeMeterConfig).exchangeMeters)) }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as HmuCommunicationRepository

    private fun mBusScreen(hmu: HmuCommunicationRepository): MBusFragment {
        val intent = CommissioningActivity.createIntent(RuntimeEnvironment.getApplication(), false, DeviceType2.VITODENS_200)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // The wizard view proxy records each navigateTo target and returns null for every call.
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen)
            null
        } as WizardView)
        val presenter = MBusCounterPresenter(
            DeviceType2.VITODENS_200,
            GetInstallationWizardInProgressUseCase(repository, executor, thread),
            CommonUseCase(repository, executor, thread),
            HmuDataUseCase(hmu, executor, thread),
            SendHmuParameterUseCase3(hmu, executor, thread)
        )
        // Only an MBusFragment gets the presenter; as? leaves any other fragment alone.
        val host = InjectingHost { (it as? MBusFragment)?.presenter = presenter }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        // The step index is looked up in the commissioning flow, searching from index 0, so the
        // fragment's position matches the wizard's own order.
        val step = BoilerWizard.flow(FlowType.COMMISSIONING).indexOfScreen(WizardScreen.M_BUS_COUNTER, 0)
        val screen = MBusFragment.newInstance(step, 20).apply { flowType = FlowType.COMMISSIONING }
        // The screen becomes a child of the injecting host, placed in the host's own view by its
        // id.
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
        // An enabled action button is taken as the sign that the presenter has loaded the matrix.
        waitFor { screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!.isActionButtonEnabled() }
        // Drops any navigation recorded while the screen was set up, so the tests see only what
        // continue causes.
        shown.clear()
        return screen
    }

    /**
     * Polls for up to 10 s without failing on timeout; the caller's assertions report it.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Builds each row afresh through getView and returns the first position whose radio button is
     * checked. It throws NoSuchElementException if none is.
     */
    private fun MBusFragment.checkedAnswer(): Int = requireView().findViewById<ListView>(R.id.radioListView)!!.let { list ->
        (0 until list.adapter.count).first { list.adapter.getView(it, null, list).findViewById<android.widget.CompoundButton>(R.id.radioButton)?.isChecked == true }
    }

    private fun MBusFragment.answerAndContinue(position: Int) {
        val list = requireView().findViewById<ListView>(R.id.radioListView)!!
        // Clicks the container of a freshly built row view, so the click goes through whatever
        // listener the adapter put on that view.
        list.adapter.getView(position, null, list).findViewById<View>(R.id.container)!!.performClick()
        val sheet = requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        // the action button takes one click a second, counted from the clock's start
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        // Continue is done once a navigation target has been recorded.
        waitFor { shown.isNotEmpty() }
    }

    @Test
    fun theDevicesMeterIsShownAndTheAnswerIsWrittenIntoItsFunctionMatrix() {
        // The matrix holds the grid meter and the first M-Bus energy meter, so position 0 is
        // preselected.
        val screen = mBusScreen(functionMatrix(ExchangeMeter.GRID_EXCHA_METER, ExchangeMeter.MBUS_ENERG_METER_ONE))
        assertEquals(0, screen.checkedAnswer())
        // Choosing position 1 removes only the grid meter. The single write is then
        // {MBUS_ENERG_METER_ONE}, and the wizard moves to REMOTE_CONTROL.
        screen.answerAndContinue(1)
        assertEquals(listOf(EnumSet.of(ExchangeMeter.MBUS_ENERG_METER_ONE)), written)
        assertEquals(WizardScreen.REMOTE_CONTROL, shown.last())
    }

    @Test
    fun yesAddsTheGridExchangeMeter() {
        // An empty matrix preselects position 1.
        val screen = mBusScreen(functionMatrix())
        assertEquals(1, screen.checkedAnswer())
        // Choosing position 0 writes a set holding only GRID_EXCHA_METER.
        screen.answerAndContinue(0)
        assertEquals(listOf(EnumSet.of(ExchangeMeter.GRID_EXCHA_METER)), written)
        assertTrue(shown.isNotEmpty())
    }
}
