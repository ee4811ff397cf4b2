/*
 * Hosts the real electric heater fragment with a view model whose use cases use proxy
 * repositories. The common proxy reports a wizard run by a local diagnostic tester, and the HMU
 * proxy reports domestic hot water supply on and a maximum power of 6.0. Each configuration write
 * is recorded in written. The test lays out the list and checks the three values shown, then
 * switches space heating on through its picker and expects exactly one write containing both
 * functions.
 */
package com.example

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.ElectricalHeaterConfigurationStruct.ElectricalHeaterParam
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/** The heat pump's electric heater: its functions and maximum power read, a function switched on is written at once. */
@RunWith(RobolectricTestRunner::class)
class ElectricHeaterScreenTest {
    /**
     * The inline executor and trampoline scheduler make the use cases run and deliver on the test
     * thread.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Holds each parameter set passed to setElectricHeaterConfiguration, one entry per write.
     */
    private val written = mutableListOf<Set<ElectricalHeaterParam>>()

    /**
     * Only the installation-wizard state is answered; any other call throws and fails the test.
     */
    private val common = Proxy.newProxyInstance(CommonCommunicationRepository::class.java.classLoader, arrayOf(CommonCommunicationRepository::class.java)) { _, method, _ ->
        when (method.name) {
            "getInstallationWizardInProgress" -> Observable.just(DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER)
            else -> throw UnsupportedOperationException(method.name)
        }
    } as CommonCommunicationRepository

    /**
     * Only domestic hot water supply is on at the start, and the maximum power is 6.0.
     */
    private val hmu = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getElectricHeaterConfiguration" -> Observable.just(ElectricHeaterParams().apply { params = setOf(ElectricalHeaterParam.DOMESTIC_HOT_WATER_SUPPLY) })
            "getMaximumPowerElectricalHeater" -> Observable.just(HeaterMaxPower(6.0))
            "setElectricHeaterConfiguration" -> Completable.fromAction { written.add((args[0] as ElectricHeaterParams).params) }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    @Test
    fun theHeaterIsShownAndAFunctionSwitchedOnIsWritten() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // The view model receives the host activity, the heat pump type and the use cases built on
        // the proxies.
        val viewModel = ElectricalHeaterViewModel(
            host,
            DeviceType2.VITOCAL_250,
            ElectricHeaterConfigUseCase(common, GetElectricalHeaterConfiguration(hmu), executor, thread),
            SaveElectricHeaterConfigurationUseCase(hmu, executor, thread),
            SetValueUseCase(hmu, executor, thread)
        )
        // inject is set before the fragment is added, so the factory that returns this view model
        // is in place when the fragment is injected.
        host.inject = { (it as ElectricHeaterFragment).viewModelFactory = ViewModelFactory { viewModel } }
        val screen = ElectricHeaterFragment.newInstance(0, 1)
        // commitNow adds the fragment synchronously into the activity's content view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.electric_heater_list)!!
        list.measure(0, 0)
        // Measuring and laying out the RecyclerView creates its view holders; without this,
        // findViewHolderForAdapterPosition would return null.
        list.layout(0, 0, 1000, 4000)
        // The rows are read from adapter position 1 onward, leaving position 0 out.
        val rows = (1 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        fun text(row: Int, id: Int) = rows[row].findViewById<TextView>(id)!!.text.toString()
        // Hot water supply shows On, space heating shows Off and the power shows 6.0 Kilowatt.
        assertEquals(listOf("On", "Off", "6.0 Kilowatt"), rows.indices.map { text(it, R.id.description) })

        // space heating: "On" from its picker
        rows[1].performClick()
        ShadowLooper.idleMainLooper()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 0 of the picker is On.
        picker.listView.performItemClick(null, 0, 0)
        ShadowLooper.idleMainLooper()
        // A single write holds the new set: the function that was already on plus space heating.
        assertEquals(listOf(setOf(ElectricalHeaterParam.DOMESTIC_HOT_WATER_SUPPLY, ElectricalHeaterParam.SPACE_CLIMATE_HEATING)), written)
    }
}
