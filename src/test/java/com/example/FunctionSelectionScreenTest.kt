package com.example

import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.TextView
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * The functions of a boiler's EMEA1 inputs (FUNCTION_SELECTION): the screen lists the inputs of the
 * extensions on the bus with their functions, and a function chosen for an input is written to it.
 */
@RunWith(RobolectricTestRunner::class)
class FunctionSelectionScreenTest {
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    /** Results come on the main thread after the screen is set up, as on the device. */
    private val thread = object : PostExecutionThread { override val scheduler = AndroidSchedulers.mainThread() }
    private val written = mutableListOf<Pair<Int, Emea1Input?>>()

    /** A natural-gas boiler whose first input signals faults and whose second has no function. */
    private val boiler = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getDigitalAccessoryFunctions" -> Observable.just(listOf(
                DigitalAccessoryFunction(1, Emea1Input.NOTHING), DigitalAccessoryFunction(0, Emea1Input.FAULT_SIGNAL)
            ))
            "getGasType" -> Observable.just(OptionalValue.of(GasType.E_GAS))
            "setDigitalAccessoryFunction" -> Completable.fromAction {
                (args[0] as DigitalAccessoryFunction).let { written.add(it.index to it.type) }
            }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    /** The local tester holds the device; two EMEA1 extensions are on its bus. */
    private val common = Proxy.newProxyInstance(CommonCommunicationRepository::class.java.classLoader, arrayOf(CommonCommunicationRepository::class.java)) { _, method, _ ->
        when (method.name) {
            "getInstallationWizardInProgress" -> Observable.just(DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER)
            "getBusTopology" -> Observable.just(BusAddressList(listOf(0x11, 0x12).map { NodeId().apply { busAddress = it } }))
            "getDevice" -> Observable.just(DeviceRelease.Vitodens050FamilyRelease.Vitodens050Release.Release(1, DeviceType.NOTHING, "1", null))
            else -> throw UnsupportedOperationException(method.name)
        }
    } as CommonCommunicationRepository

    @Test
    fun theInputsAreListedAndTheChosenFunctionIsWritten() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        host.inject = {
            (it as WizardFunctionSelectionFragment).presenter = EmeaAccessorySetupPresenter(
                DeviceType2.VITODENS_200,
                CommonUseCase(common, executor, thread),
                GetBusTopologyUseCase(common, executor, thread),
                GetDigitalAccessoryFunctionsUseCase(boiler, executor, thread),
                HmuStatusUseCase(boiler, executor, thread),
                HmuCommunicationUseCase3(boiler, executor, thread),
                GetInstallationWizardInProgressUseCase(common, executor, thread)
            )
        }
        val screen = WizardFunctionSelectionFragment.newInstance(1, 2)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()

        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        val adapter = (list.adapter as HeaderViewListAdapter).wrappedAdapter as ConfigurationListViewAdapter
        val texts = (0 until adapter.count).map {
            adapter.getView(it, null, list).findViewById<TextView>(R.id.itemConfigurationValue)!!.text.toString()
        }
        val context = screen.requireContext()
        assertEquals(
            listOf(R.string.screen_setup_emea1_list_item_external_fault_signal, R.string.screen_setup_emea1_list_item_no_function).map(context::getString),
            texts
        )

        // The functions offered: no liquid gas valve on natural gas, none of the extended inputs.
        val offered = listOf(
            Emea1Input.NOTHING, Emea1Input.FAULT_SIGNAL, Emea1Input.NIVEAU_SWITCH_CENTRAL, Emea1Input.CONDENSATE_LIFT_PUMP,
            Emea1Input.FAULT_SIGNAL_AND_LOCKED, Emea1Input.ZONE_CONTROL_SIMPLE
        )
        adapter.listener!!.onChoiceChanged(1, offered.indexOf(Emea1Input.CONDENSATE_LIFT_PUMP))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1 to Emea1Input.CONDENSATE_LIFT_PUMP), written)
    }
}
