package com.example

import android.app.Application
import android.content.Context
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceType as BoilerType
import com.zenbetor.vicommunication.structures.BusIdentificationStruct as BusIdentification
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The cascade system preview (CASCADE_SYSTEM_PREVIEW) on a boiler cascade of the device stand-in:
 * the lead and its lag are read from the bus topology, each with how its commissioning went as the
 * cascade's session keeps it; a device not yet commissioned offers the commissioning of another.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CascadeSystemPreviewScreenTest {
    private val device = deviceOnLoopback()
    /**
     * Runs each command on the calling thread, so the use cases do their work synchronously.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    /**
     * The trampoline scheduler delivers results on the current thread rather than posting them to
     * another one.
     */
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Set only in cascade(), which tearDown relies on, so every test has to call cascade() first.
     */
    private lateinit var repository: DeviceDataRepository

    private fun put(struct: BaseStruct) = device.put(struct)

    /**
     * Builds one bus participant; the address is narrowed to a Byte, as the struct stores it.
     */
    private fun participant(address: Int, property: DeviceObjectProperty, serial: String) = BusIdentification().apply {
        busAddress = address.toByte()
        deviceObjectProperty = property
        serialNumber.vin = serial
    }

    @After
    fun tearDown() {
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.closeOnLoopback()
    }

    /** The two-boiler cascade on the stand-in's bus; the lead is commissioned, the lag not yet. */
    private fun cascade(): Pair<GetDeviceEcuMatrixUseCase, ObserveSessionUseCase> {
        WorkManagerImpl.setDelegate(null)
        val context: Context = RuntimeEnvironment.getApplication()
        // The repository keeps its keys in the "keys" preferences and starts with noDeviceKeys.
        repository = DeviceDataRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noDeviceKeys, context)
        // The VIN equals the lead participant's serial, so the device read is the cascade's node
        // 1.
        device.putValue(VinConfiguration().address, "7654321012345678".toByteArray())
        put(BusTopologyStructs(0).apply {
            busIdentifications = listOf(
                participant(1, DeviceObjectProperty.HMUMASTER(BoilerType.VITODENS_200), "7654321012345678"),
                participant(2, DeviceObjectProperty.HMUSLAVE(kotlin.Unit), "1111222233334444"),
            )
        })
        (1..4).forEach { put(BusTopologyStructs(it)) }
        // Blocks until the first connection state arrives, which must be true before the use cases
        // read from the device.
        assertEquals(true, repository.observeConnection().blockingFirst())

        // The cascade's session: the lead (node 1) is commissioned, the lag not yet.
        val session = context.getSharedPreferences("cascade_session", 0)
        // commit() writes synchronously, so the session is stored before any view model reads it.
        session.edit().putString("cascade_additional_info", Gson().toJson(CascadeCommissioningAdditionalInfo(
            listOf(CascadeCommissioningAdditionalInfo.CommissioningResult(1, true))))).commit()
        // Both use cases share the synchronous executor and the trampoline thread; VITODENS_200
        // matches the lead's HMUMASTER type on the bus.
        return GetDeviceEcuMatrixUseCase(repository, DeviceType2.VITODENS_200, executor, thread) to
            ObserveSessionUseCase(CommissioningSessionStore(session, Gson(), SharedPreferencesSessionStore(session, Gson())), executor, thread)
    }

    @Test
    fun theLeadAndItsLagAreShownWithTheirCommissioning() {
        val (devices, session) = cascade()
        // A second store over the same "cascade_session" preferences, for the SessionUseCase.
        val store = RuntimeEnvironment.getApplication().getSharedPreferences("cascade_session", 0).let { CommissioningSessionStore(it, Gson(), SharedPreferencesSessionStore(it, Gson())) }
        val viewModel = CascadeSystemPreviewViewModel(DeviceType2.VITODENS_200, CascadeSystemPreviewItemsFactory(), devices, session, SessionUseCase(store, executor, thread))
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // Set before the fragment is added, so the fragment gets this view model and not one built
        // elsewhere.
        host.inject = { (it as CascadeSystemPreviewFragment).viewModelFactory = ViewModelFactory { viewModel } }
        val screen = CascadeSystemPreviewFragment.newInstance(0, 1)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Idles the main looper, then collects the title, serial and status of each laid-out row,
        // skipping any view a row lacks.
        val texts = {
            ShadowLooper.idleMainLooper()
            (0 until list.childCount).flatMap { row ->
                listOf(R.id.title, R.id.serial, R.id.status).mapNotNull { list.getChildAt(row).findViewById<TextView>(it)?.text?.toString() }
            }
        }
        // Polls up to 100 times, 100 ms apart, until two rows of three texts show; the assertion
        // below checks them either way.
        repeat(100) { if (texts().size < 6) Thread.sleep(100) }
        assertEquals(listOf(
            "Vitodens 200", "Serial number: 7654321012345678", "Commissioned",
            "Vitodens 200", "Serial number: 1111222233334444", "Not commissioned yet",
        ), texts())
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.wizardView)!!
        // Takes the last Button that is not a CheckBox, because CheckBox is itself a Button
        // subclass.
        val secondary = (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().last { it !is android.widget.CheckBox }
        assertEquals(true, secondary.isVisible)
        assertEquals("Commission additional device", secondary.text.toString())
    }

    @Test
    fun theOverviewListsTheCascadeAndItsHelpLinkShowsTheHelp() {
        val (devices, session) = cascade()
        val context: Context = RuntimeEnvironment.getApplication()
        val viewModel = CascadeSystemOverviewViewModel(DeviceType2.VITODENS_200, context.resources, devices, session)
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        host.inject = {
            (it as CascadeSystemOverviewFragment).viewModelFactory = ViewModelFactory { viewModel }
            it.adapter = CascadeAdapter(it)
            it.spaceItemDecorator = MarginItemDecoration(host)
        }
        val screen = CascadeSystemOverviewFragment.newInstance(0, 1)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Collects the title, description and help link texts, five in all: a title and serial for
        // each boiler, plus the help link.
        val texts = {
            ShadowLooper.idleMainLooper()
            (0 until list.childCount).flatMap { row ->
                listOf(R.id.title, R.id.description, R.id.helpLink).mapNotNull { list.getChildAt(row).findViewById<TextView>(it)?.text?.toString() }
            }
        }
        repeat(100) { if (texts().size < 5) Thread.sleep(100) }
        assertEquals(listOf(
            "Vitodens 200", "Serial number: 7654321012345678",
            "Vitodens 200", "Serial number: 1111222233334444", "Help on cascades",
        ), texts())
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.wizardView)!!
        assertEquals(true, sheet.isActionButtonEnabled)
        // The help link sits in the third child; its click should show the help text in a
        // snackbar, found through Material's snackbar_text id.
        list.getChildAt(2).findViewById<TextView>(R.id.helpLink)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(context.getString(R.string.screen_cascade_system_overview_help),
            host.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString())
    }
}
