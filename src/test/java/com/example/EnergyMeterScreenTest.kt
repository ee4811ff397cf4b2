/*
 * Shows EnergyMeterFragment in ScreenHostActivity with EnergyMeterViewModel over a proxy
 * PowerGridRepository and checks the meter checkboxes it builds. The executor runs inline and the
 * scheduler is trampoline, so apart from main-looper posts, which idleMainLooper drains, each step
 * completes before the next line. A click on a checkbox is expected to cause one saveSystemInfo
 * call, recorded as address and bus type, and to move the check to that box.
 */
package com.example

import android.widget.CheckBox
import android.widget.LinearLayout
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/** The storage's point of common coupling meter: the meters on its bus listed, the configured one checked, another picked is written. */
@RunWith(RobolectricTestRunner::class)
class EnergyMeterScreenTest {
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * One pair per saveSystemInfo call: the bus address and bus type passed in.
     */
    private val written = mutableListOf<Pair<Int, BusType2>>()

    private fun node(address: Int, type: NodeId.ConfigValue) = NodeId().apply { busAddress = address; busType = BusType2.CAN_INTERNAL; configValue = type }

    /**
     * 0x21 and 0x22 carry FlagConfig28 and 0x30 carries FlagConfig01; the expected list leaves out
     * 0x30. Methods not named here throw.
     */
    private val storage = Proxy.newProxyInstance(PowerGridRepository::class.java.classLoader, arrayOf(PowerGridRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getInstallationWizardInProgress" -> Observable.just(DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER)
            "getBusTopology" -> Observable.just(BusAddressList(listOf(
                node(0x21, NodeId.ConfigValue.FlagConfig28(true)),
                node(0x30, NodeId.ConfigValue.FlagConfig01(true)),
                node(0x22, NodeId.ConfigValue.FlagConfig28(true)))))
            "loadSystemInfo" -> Observable.just(EmcuCommunicationParameter().apply { busAddress = 0x21; busType = BusType2.CAN_INTERNAL })
            "saveSystemInfo" -> Completable.fromAction { (args[0] as EmcuCommunicationParameter).let { written.add(it.busAddress to it.busType) } }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as PowerGridRepository

    @Test
    fun theMetersAreListedAndThePickedOneWritten() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        val viewModel = EnergyMeterViewModel(
            DeviceType2.VITOCHARGE,
            EnergyMeterTopologyUseCase(storage, executor, thread),
            EmcuCommunicationUseCase7(storage, executor, thread),
            EmcuCommunicationUseCase5(storage, executor, thread),
            GetInstallationWizardInProgressUseCase(storage, executor, thread)
        )
        // The factory returns the one view model prepared above, so the test and the fragment
        // share it.
        host.inject = { (it as EnergyMeterFragment).viewModelFactory = ViewModelFactory { viewModel } }
        val screen = EnergyMeterFragment.newInstance(0, 1)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()
        val list = screen.requireView().findViewById<LinearLayout>(R.id.energy_meter_list)!!
        // Every child of the list is cast to CheckBox and read as its label and checked state.
        fun meters() = (0 until list.childCount).map { (list.getChildAt(it) as CheckBox).let { box -> box.text.toString() to box.isChecked } }
        // 0x21 is checked because loadSystemInfo reports 0x21 as the configured meter.
        assertEquals(listOf("Energy meter node id 0x21" to true, "Energy meter node id 0x22" to false), meters())

        (list.getChildAt(1) as CheckBox).performClick()
        ShadowLooper.idleMainLooper()
        // Exactly one write, for 0x22 on CAN_INTERNAL.
        assertEquals(listOf(0x22 to BusType2.CAN_INTERNAL), written)
        // Picking 0x22 also unchecks 0x21, so at most one box is checked.
        assertEquals(listOf("Energy meter node id 0x21" to false, "Energy meter node id 0x22" to true), meters())
    }
}
