/*
 * Drives the filling question inside a real commissioning activity: the device on loopback answers
 * the wizard-in-progress query, and a proxy WizardView records each navigateTo call as a screen
 * and step. Each askForFilling call builds a fresh activity and a host fragment that acts as the
 * screen's injector. It then adds the question as that host's child, so one test can open it
 * twice. answer picks a row, then clicks the bottom sheet's first button, and the test reads the
 * last recorded navigation. tearDown disconnects the repository before it closes the device.
 */
package com.zenbetor.vizard.presentation.view.askFor.impl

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
import com.example.BaseStruct
import com.example.DeviceDataRepository
import com.example.DeviceType2
import com.example.FillVentPresenter
import com.example.FlowType
import com.example.GetInstallationWizardInProgressUseCase
import com.example.InstallationWizardStruct
import com.example.NetworkDeviceConnection
import com.example.PostExecutionThread
import com.example.ThreadExecutor
import com.example.WizardView
import com.example.closeOnLoopback
import com.example.deviceOnLoopback
import com.example.noDeviceKeys
import com.example.put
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.util.Optional
import java.util.concurrent.TimeUnit

/**
 * A boiler's "fill the heating system now?" in a commissioning run (the device stand-in's
 * installation wizard held by this app): yes leads to the filling, no skips to the venting's question.
 */
@RunWith(RobolectricTestRunner::class)
class AskForScreenTest {
    private lateinit var device: DeviceStandIn
    private lateinit var repository: DeviceDataRepository
    /**
     * Wrapped so the proxy's writes and the test's reads go through one lock; several
     * askForFilling activities append to the same list.
     */
    private val shown = java.util.Collections.synchronizedList(mutableListOf<Pair<WizardScreen, Int>>())
    /**
     * Runs each command on the calling thread, so the use case's work happens inside the
     * presenter's call.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    /**
     * The trampoline scheduler also delivers results on the current thread.
     */
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    /** Hands the screen its presenter, as the run's screen injector does. */
    class InjectingHost(private val inject: (Any) -> Unit) : Fragment(), HasAndroidInjector {
        /**
         * A child fragment that asks this parent for its injector gets a lambda that receives the
         * fragment, not the app's graph.
         */
        override fun androidInjector() = AndroidInjector<Any> { inject(it) }

        /**
         * An empty frame with a generated id, so the question can be added into it by that id.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = View.generateViewId() }
    }

    @Before
    fun setUp() {
        // Clears the WorkManager instance left from earlier tests, so the application built for
        // this test can set up its own.
        WorkManagerImpl.setDelegate(null)
        device = deviceOnLoopback()
        val context: Context = RuntimeEnvironment.getApplication()
        repository = DeviceDataRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noDeviceKeys, context)
    }

    @After
    fun tearDown() {
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.closeOnLoopback()
    }

    private fun put(struct: BaseStruct) = device.put(struct)

    /**
     * Stores the struct the device returns when asked who holds the installation wizard.
     */
    private fun wizardHeldBy(holder: InstallationWizardStruct.InstallationWizardInProgress) =
        put(InstallationWizardStruct().apply { response = holder })

    /** ASK_FOR_FILLING at its step (5) of a boiler's commissioning; the screens it leads to land in [shown]. */
    private fun askForFilling(): AskForFragment {
        val intent = CommissioningActivity.createIntent(RuntimeEnvironment.getApplication(), false, DeviceType2.VITODENS_200)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // Every WizardView call returns null; only navigateTo is recorded, with its screen and
        // step arguments.
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen to args[1] as Int)
            null
        } as WizardView)
        val presenter = FillVentPresenter(DeviceType2.VITODENS_200, GetInstallationWizardInProgressUseCase(repository, executor, thread))
        val host = InjectingHost { (it as? AskForFragment)?.presenter = presenter }
        // commitNow builds the host's view at once, so requireView works two lines down.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        // Step 5 as in the test's description; the flow type is set before the fragment is added.
        val screen = AskForFragment.newInstance(5, 16, FillVentPresenter.FillVentProcess.FILLING).apply { flowType = FlowType.COMMISSIONING }
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
        return screen
    }

    private fun AskForFragment.answer(position: Int) {
        val list = requireView().findViewById<ListView>(R.id.radioListView)!!
        // The row comes from the adapter, not the laid-out list, and its container is clicked.
        list.adapter.getView(position, null, list).findViewById<View>(R.id.container)!!.performClick()
        val sheet = requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        // the action button takes one click a second, counted from the clock's start
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        // Runs whatever the click posted to the main thread, so the navigation is recorded before
        // the assertion.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun yesLeadsToTheFillingNoToTheVentingsQuestion() {
        wizardHeldBy(InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER)
        askForFilling().answer(0)
        // Yes goes one step on: 5 + 1 = 6.
        assertEquals(WizardScreen.PERFORM_FILLING to 6, shown.last())
        askForFilling().answer(1)
        // No skips the filling's step 6 and lands at 7.
        assertEquals(WizardScreen.ASK_FOR_VENTING to 7, shown.last())
    }
}
