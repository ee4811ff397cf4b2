/*
 * Hosts WaterTankFragment with a real WaterTankPresenter for DeviceType2.NOTHING, whose use cases
 * run on reflection proxies. The HMU repository answers getObjectDetails with an empty parameter
 * and records each value that setObjectDetails receives. The common repository throws on any call.
 * The test changes the tank type and size through the list adapter's listener, taps the bottom
 * sheet's action, and expects exactly one write of the picked size.
 */
package com.example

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
import java.util.concurrent.TimeUnit
import android.view.ViewGroup
import android.widget.HeaderViewListAdapter
import android.widget.ListView

/** A tank type and size are picked; continue writes the size index to the boiler's object details. */
@RunWith(RobolectricTestRunner::class)
class WaterTankScreenTest {
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Values passed to setObjectDetails, in call order.
     */
    private val written = mutableListOf<Int>()

    /**
     * Builds a proxy of interface T that hands each call's method name and arguments to answer; a
     * call without arguments gets an empty array, so answer never sees null.
     */
    private inline fun <reified T> repository(crossinline answer: (String, Array<Any?>) -> Any): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private val hmu = repository<HmuCommunicationRepository> { name, args ->
        when (name) {
            "getObjectDetails" -> Observable.just(HmuCommunicationParameter())
            "setObjectDetails" -> Completable.fromAction { written.add((args[0] as HmuCommunicationParameter).value) }
            else -> throw UnsupportedOperationException(name)
        }
    }
    /**
     * Every call throws UnsupportedOperationException naming the method.
     */
    private val common = repository<CommonCommunicationRepository> { name, _ -> throw UnsupportedOperationException(name) }

    @Test
    fun thePickedTankSizeIsWrittenOnContinue() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // The hook sets the presenter while the fragment is being attached, so it is in place
        // before the screen first uses it.
        host.inject = {
            (it as WaterTankFragment).presenter = WaterTankPresenter(
                DeviceType2.NOTHING,
                GetInstallationWizardInProgressUseCase(common, executor, thread),
                HmuCommunicationUseCase7(hmu, executor, thread),
                HmuCommandUseCase(hmu, executor, thread)
            )
        }
        val screen = WaterTankFragment.newInstance(1, 2)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()
        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        // The ListView wraps its adapter in a HeaderViewListAdapter, so the adapter that holds the
        // listener has to be unwrapped first.
        val adapter = (list.adapter as HeaderViewListAdapter).wrappedAdapter as ConfigurationListViewAdapter

        // Row ordinals select the option: the type gets choice 1 and the size gets 3, and that 3
        // is the value that must reach setObjectDetails.
        adapter.listener!!.onChoiceChanged(WaterTankPresenter.TankOption.TANK_TYPE.ordinal, 1)
        adapter.listener!!.onNumberChanged(WaterTankPresenter.TankOption.TANK_SIZE.ordinal, 3)
        // past the bottom sheet's double-tap interval, then continue
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // The bottom sheet's second child is the continue action tapped here.
        screen.requireView().findViewById<ViewGroup>(R.id.bottomSheet)!!.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        // Only the size is written, and only once; the type choice causes no write.
        assertEquals(listOf(3), written)
    }
}
