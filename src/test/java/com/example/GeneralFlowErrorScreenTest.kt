/*
 * Connects a DeviceDataRepository to a device on loopback before each test and disconnects it
 * after. The test seeds a session preference and builds the error screen's view model from real
 * use cases. It shows the screen inside a host fragment in a CommissioningActivity whose wizard
 * view is a proxy recording navigation. After checking the disclaimer, it presses the sheet's
 * first button. It polls until a navigation arrives and expects exactly CLOSE and an emptied
 * session file. Polling is needed because the work behind the button does not finish within the
 * click.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import device.DeviceStandIn
import io.reactivex.schedulers.Schedulers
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
import java.util.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * The screen a run in the training mode ends on after an unexpected error: it shows the
 * commissioning's error texts, and OK (with no licence on the phone) clears the run's session,
 * leaves the device (stand-in) and closes the wizard.
 */
@RunWith(RobolectricTestRunner::class)
class GeneralFlowErrorScreenTest {
    private lateinit var device: DeviceStandIn
    private lateinit var repository: DeviceDataRepository
    /**
     * Synchronized because the proxy appends to it while waitFor reads it, and these may run on
     * different threads.
     */
    private val shown = java.util.Collections.synchronizedList(mutableListOf<WizardScreen>())
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * A getter, so each use fetches the current application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Clears the process-wide WorkManager instance so the activity does not inherit one from
        // an earlier test.
        WorkManagerImpl.setDelegate(null)
        device = deviceOnLoopback()
        repository = DeviceDataRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noDeviceKeys, context)
        // The device must be connected before each test; blockingFirst waits for the first
        // connection state.
        assertTrue(repository.observeConnection().blockingFirst())
    }

    @After
    fun tearDown() {
        // Disconnects with a five-second bound before closing the device, so a hung disconnect
        // cannot block tearDown forever.
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.closeOnLoopback()
    }

    /**
     * Polls for up to ten seconds, running queued main-looper work and then sleeping 20 ms each
     * round. On timeout it returns quietly and leaves the failure to the assertion that follows.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun okClearsTheSessionLeavesTheDeviceAndClosesTheWizard() {
        val session = context.getSharedPreferences("error_session", Context.MODE_PRIVATE)
        // A stored entry gives the final assertion something that OK must remove.
        session.edit().putInt("session", DeviceType2.VITODENS_200.code).commit()
        val viewModel = GeneralFlowErrorViewModel(
            FlowType.COMMISSIONING,
            DisconnectDeviceUseCase(repository, executor, thread),
            GatewaySessionUseCase(SharedPreferencesSessionStore(session, Gson()), DemoGatewayRepository(), executor, thread),
            LicenseCheckUseCase(LicenseRepositoryImpl(LicenseApiImpl(context), noDeviceKeys, context, context.getSharedPreferences("licence", 0)), false, executor, thread)
        )

        val intent = CommissioningActivity.createIntent(context, true, DeviceType2.VITODENS_200)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // Records each screen passed to navigateTo and returns null for every call.
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen)
            null
        } as WizardView)
        // The factory's provider always returns the view model built above; only a
        // GeneralFlowErrorFragment receives it.
        val host = InjectingHost { (it as? GeneralFlowErrorFragment)?.viewModelFactory = ViewModelFactory(Provider { viewModel }) }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        val screen = GeneralFlowErrorFragment.newInstance()
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
        ShadowLooper.idleMainLooper()
        assertEquals(context.getString(R.string.screen_unexpected_error_disclaimer), screen.requireView().findViewById<TextView>(R.id.disclaimer)!!.text.toString())

        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        // The first Button among the sheet's direct children is taken as OK.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        waitFor { shown.isNotEmpty() }
        assertEquals(listOf(WizardScreen.CLOSE), shown)
        // The whole session preferences file is empty, not only the seeded key.
        assertTrue(session.all.isEmpty())
    }
}
