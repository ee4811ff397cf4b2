/*
 * Opens the plug 96 screen of a boiler's commissioning in the activity. Its view model is built on
 * a boiler proxy that answers the digital input reads and records each input written. The test
 * reads the list rows for both plugs and picks a new function for plug two from the dialog its row
 * opens. It then checks that exactly that input was written and presses Continue. Navigation is
 * recorded in shown rather than carried out.
 */
package com.example

import android.content.Context
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Optional

/**
 * The boiler's two plug 96 inputs (PLUG_96) are listed with the functions read; a function picked
 * for the second plug is written to that input, and Continue goes on.
 */
@RunWith(RobolectricTestRunner::class)
class Plug96ScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Use cases run inline and deliver on the test thread, so a write is in written once the
     * looper has been idled.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    private val written = mutableListOf<DigitalInput>()
    private val shown = mutableListOf<WizardScreen>()

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
    }

    /** Plug one calls for heat, plug two has no function. */
    private val boiler = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getGenericDigitalInputConfiguration" -> (args[0] as Int).let {
                // Input index 0 answers CALL_FOR_HEAT and any other index answers NO_FUNCTION,
                // each carrying its own index. The list shows index 0 as plug one and index 1 as
                // plug two.
                Observable.just(DigitalInput(if (it == 0) DigitalInput.DigitalInputFunction.CALL_FOR_HEAT else DigitalInput.DigitalInputFunction.NO_FUNCTION, it))
            }
            "setGenericDigitalInputConfiguration" -> Completable.fromAction { written.add(args[0] as DigitalInput) }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    @Test
    fun thePlugsFunctionsAreShownAndThePickedOneIsWritten() {
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITODENS_200)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // Records the screen of each navigateTo call and returns null for every call, so no screen
        // change happens.
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen)
            null
        } as WizardView)
        val viewModel = Plug96ViewModel(
            DeviceType2.VITODENS_200,
            SaveConfigurationUseCase(boiler, executor, thread),
            PlugModelUseCase(DeviceType2.VITODENS_200, boiler, executor, thread)
        )
        // Gives the view model built above to a Plug96Fragment the host receives.
        val host = InjectingHost { (it as? Plug96Fragment)?.viewModel = viewModel }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        // The step is looked up in the commissioning flow and used again at the end to work out
        // the expected next screen.
        val step = BoilerWizard.flow(FlowType.COMMISSIONING).indexOfScreen(WizardScreen.PLUG_96, 0)
        val screen = Plug96Fragment.newInstance(step, 20).apply { flowType = FlowType.COMMISSIONING }
        // The host is committed first so that its view id exists for the screen to be added into.
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
        ShadowLooper.idleMainLooper()

        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // A RecyclerView creates and binds its rows only during layout. Without measuring and
        // laying it out here, findViewHolderForAdapterPosition would find no row; a 1000 by 2000
        // area leaves room for rows 1 and 2.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        // Returns the title and description texts of one row; the rows checked are positions 1 and
        // 2.
        fun texts(position: Int) = listOf(R.id.title, R.id.description).map { row(position).findViewById<TextView>(it)!!.text.toString() }
        assertEquals(listOf(context.getString(R.string.plug96_one), context.getString(R.string.screen_setup_hmu_list_item_call_for_heat)), texts(1))
        assertEquals(listOf(context.getString(R.string.plug96_two), context.getString(R.string.screen_setup_hmu_list_item_no_function)), texts(2))

        // Clicking plug two's row opens the function picker as a dialog.
        row(2).performClick()
        ShadowLooper.idleMainLooper()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Finds the position of the external-locked entry by its text; first throws if the picker
        // doesn't list it.
        val locked = picker.listView.adapter.let { adapter -> (0 until adapter.count).first { adapter.getItem(it) == context.getString(R.string.screen_setup_hmu_list_item_external_locked) } }
        picker.listView.performItemClick(null, locked, locked.toLong())
        ShadowLooper.idleMainLooper()
        // Plug two is input index 1, so picking external locked on row 2 writes
        // DigitalInput(EXTERNAL_LOCKED, 1) and nothing else.
        assertEquals(listOf(DigitalInput(DigitalInput.DigitalInputFunction.EXTERNAL_LOCKED, 1)), written)

        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.wizardView)!!
        // Moves only Robolectric's clock forward before the sheet's first Button is clicked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        ShadowLooper.idleMainLooper()
        // The expected screen is whatever the flow resolves after PLUG_96 at this step, not a
        // fixed screen.
        assertEquals(listOf(BoilerWizard.resolveScreen(WizardScreen.PLUG_96, FlowType.COMMISSIONING, step)), shown)
    }
}
