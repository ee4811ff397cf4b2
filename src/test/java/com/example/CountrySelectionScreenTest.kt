/*
 * Lists the fuel cell's countries and writes the one chosen. Two dynamic proxies answer only the
 * repository calls the screen is expected to make: Austria as the current country, a Vitovalor of
 * release 04/20 as the device, and local diagnostic mode. Any other method throws
 * UnsupportedOperationException. Each write is recorded in written, in call order. The rows come
 * from the list's RadioListAdapter, and clicking France is expected to write maintenance mode
 * first and then the country.
 */
package com.example

import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.TextView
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

/**
 * The fuel cell's country (SELECT_COUNTRY): the countries the device supports are listed with the
 * device's own picked, and the one chosen is written to the device after its maintenance mode.
 */
@RunWith(RobolectricTestRunner::class)
class CountrySelectionScreenTest {
    /**
     * Inline executor and trampoline scheduler: use cases finish inside the calls that start them.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Every value passed to a set call, in the order the calls subscribed.
     */
    private val written = mutableListOf<Any>()

    /**
     * Proxy.newProxyInstance implements the interface at runtime; every call lands in this lambda,
     * switched by method name.
     */
    private val hmu = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getFuelCellCountry" -> Observable.just(Country.AUSTRIA)
            "getFuelCellOperationStatus" -> Observable.just(FuelCellStateStruct())
            "setFuelCellTargetOperationMode", "setFuelCellCountry" -> Completable.fromAction { written.add(args[0]) }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    /** A Vitovalor of release 04/20, which offers Belgium and Switzerland too. */
    private val common = Proxy.newProxyInstance(CommonCommunicationRepository::class.java.classLoader, arrayOf(CommonCommunicationRepository::class.java)) { _, method, _ ->
        when (method.name) {
            "getDevice" -> Observable.just(DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.Release0420(1, DeviceType.NOTHING, "0420", null))
            "getInstallationWizardInProgress" -> Observable.just(DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER)
            else -> throw UnsupportedOperationException(method.name)
        }
    } as CommonCommunicationRepository

    @Test
    fun theDevicesCountryIsShownAndTheChosenOneIsWritten() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        host.inject = {
            (it as CountrySelectionFragment).presenter = CountrySelectionPresenter(
                DeviceType2.VITOVALOR_STANDALONE,
                CommonUseCase(common, executor, thread),
                GetHmuStatusUseCase(hmu, executor, thread),
                SaveFuelCellCountryUseCase(hmu, executor, thread),
                GetInstallationWizardInProgressUseCase(common, executor, thread),
                EnableMaintenanceModeUseCase(hmu, executor, thread)
            )
        }
        // Idling the looper after the commit lets the presenter's posted results reach the list.
        val screen = CountrySelectionFragment.newInstance(1, 5)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()

        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        // The wrapped adapter's generic type cannot be checked at runtime, hence the unchecked
        // cast.
        @Suppress("UNCHECKED_CAST")
        val countries = (list.adapter as HeaderViewListAdapter).wrappedAdapter as RadioListAdapter<Country>
        // Builds a view for each position, so every title and row container can be read and
        // clicked.
        val rows = (0 until countries.count).map { countries.getView(it, null, list) }
        assertEquals(
            listOf("Germany", "Austria", "France", "United Kingdom", "Belgium", "Switzerland"),
            rows.map { it.findViewById<TextView>(R.id.title)!!.text.toString() }
        )
        // Position 1 is Austria, the country the device reports.
        assertEquals(1, countries.selectedPosition)

        // Position 2 is France in the listed order.
        rows[2].findViewById<android.view.View>(R.id.container)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Maintenance mode is expected to be written before the country.
        assertEquals(listOf(Options.MAINTENANCE, Country.FRANCE), written)
    }
}
