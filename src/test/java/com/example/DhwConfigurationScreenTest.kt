/*
 * Drives the real hot-water configuration fragment inside CommissioningActivity, with a presenter
 * whose use cases talk to a proxy repository. The proxy answers the known getters with fixed
 * values and records each setter's argument in written, and a proxy wizard view records navigateTo
 * targets in shown. The test renders the list rows and reads their values, sets a temperature that
 * triggers a warning and cancels it, edits the temperature and weekday, presses the bottom sheet's
 * first button, and then checks what was written and where the wizard went. The steps must run in
 * this order, because each idle of the main looper lets the fragment react to the previous step.
 */
package com.example

import android.content.Context
import android.content.DialogInterface
import android.widget.Button
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
 * The hot water setup (DHW_CONFIGURATION) of a boiler with the hygiene function: its temperature,
 * DHW time program and legionella protection are read and listed; a temperature above the efficient
 * value asks first (cancelled, the old one stays); Continue writes the edits and the wizard goes on.
 */
@RunWith(RobolectricTestRunner::class)
class DhwConfigurationScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The inline executor and trampoline scheduler, together with the proxy's Observable.just and
     * Completable.fromAction, make each use case finish synchronously on the test thread.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Holds the values passed to the setters, in call order, for the final comparison.
     */
    private val written = mutableListOf<Any>()
    /**
     * Holds the screens passed to navigateTo.
     */
    private val shown = mutableListOf<WizardScreen>()

    @Before
    fun setUp() {
        // Resets WorkManagerImpl's static delegate to null before the activity is built.
        WorkManagerImpl.setDelegate(null)
    }

    /** Hot water at 50 °C; legionella protection active on Wednesdays at 06:30; a cylinder without circulation pump. */
    private val boiler = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getDevice" -> Observable.just(DeviceRelease.BoilerRelease.Vitodens200Release.Release0419(1, DeviceType.NOTHING, "0419", null))
            "getUnitsAndFormats" -> Observable.just(DisplaySettings().apply { timeFormat = DisplaySettings.TimeFormat.TWENTY_FOUR_HOURS })
            "getDomesticHotWaterTemperatureSetpoint" -> Observable.just(DhwTemperatureSetpoint().apply { temperature = 50.0 })
            "getHydraulicConfiguration" -> Observable.just(HydraulicSystemConfig2().apply { dhwCylinders = listOf(HydraulicSystemConfig2.DhwCylinderType.DHW_WITH_SENSOR) })
            "getStoredTimeSchedule" -> Observable.just(TimeSchedule(TimeScheduleDay.ScheduleType.DHW))
            "getLegionellaProtectionActivation" -> Observable.just(SettingsFlags().apply { notificationsEnabled = true })
            "getDeviceTime" -> Observable.just(Time(6, 30))
            "getWeekday" -> Observable.just(Weekday.WEDNESDAY)
            "setDomesticHotWaterTemperatureSetpoint" -> Completable.fromAction { written.add((args[0] as DhwTemperatureSetpoint).temperature) }
            "setLegionellaProtectionActivation" -> Completable.fromAction { written.add((args[0] as SettingsFlags).notificationsEnabled) }
            "setDeviceTime" -> Completable.fromAction { written.add(args[0]) }
            "setWeekday" -> Completable.fromAction { written.add(args[0]) }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    @Test
    fun theSettingsAreShownAndTheEditsAreWritten() {
        // The intent opens CommissioningActivity for a VITODENS_200, with false as its flag
        // argument.
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITODENS_200)
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // Replaces the activity's wizard view with a proxy that records the first argument of
        // navigateTo and returns null from every call.
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen)
            null
        } as WizardView)
        // The presenter is built by hand, so the fragment's reads and writes reach the proxy
        // repository.
        val presenter = DhwConfigurationPresenter(
            DeviceType2.VITODENS_200,
            GetDhwConfigurationUseCase(DeviceType2.VITODENS_200, boiler, executor, thread),
            SaveDhwConfigurationUseCase(boiler, executor, thread)
        )
        // The lambda gives the presenter only to a DhwConfigurationFragment and leaves any other
        // fragment as it is.
        val host = InjectingHost { (it as? DhwConfigurationFragment)?.presenter = presenter }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        // The step number is DHW_CONFIGURATION's position in the commissioning flow, searched from
        // index 0; it is needed again to check where Continue leads.
        val step = BoilerWizard.flow(FlowType.COMMISSIONING).indexOfScreen(WizardScreen.DHW_CONFIGURATION, 0)
        val screen = DhwConfigurationFragment.newInstance(step, 20).apply { flowType = FlowType.COMMISSIONING }
        // The screen goes into the host's own view, so the host can inject the presenter before it
        // starts.
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
        // Runs the work posted to the main looper so that the loaded values reach the list.
        ShadowLooper.idleMainLooper()

        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        // The ListView wraps its adapter in a HeaderViewListAdapter, so the configuration adapter
        // is unwrapped to get at the rows and their listener.
        val adapter = (list.adapter as HeaderViewListAdapter).wrappedAdapter as ConfigurationListViewAdapter
        val texts = (0 until adapter.count).map {
            // Each row is inflated fresh, with no view to reuse, and only its value text is read.
            adapter.getView(it, null, list).findViewById<TextView>(R.id.itemConfigurationValue)!!.text.toString()
        }
        // The time reads 06:30 because the units are set to the 24-hour format; Wednesday and the
        // active status come from the proxy's legionella values.
        assertEquals(listOf(
            "50 °C",
            context.getString(R.string.screen_setup_time_schedule_weekdays_type_1),
            context.getString(R.string.screen_setup_dhw_legionella_protection_active_status),
            "06:30",
            context.getString(R.string.common_wednesday),
        ), texts)

        // The option's ordinal is used as the row position, which relies on Option's order
        // matching the list order.
        val temperature = DhwConfigurationPresenter.Option.DHW_TEMPERATURE.ordinal
        // 65 is above the efficient temperature, so a confirmation dialog is expected before the
        // value is taken.
        adapter.listener!!.onNumberChanged(temperature, 65)
        ShadowLooper.idleMainLooper()
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(context.getString(R.string.dhw_dialog_efficient_temperature_exceeded_message),
            warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The negative button cancels, so 65 never reaches the setter, as the final list shows.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // 55 is the temperature that ends up written as 55.0.
        adapter.listener!!.onNumberChanged(temperature, 55)
        // Choice 4 on the DAY row is written as Weekday.FRIDAY, replacing Wednesday.
        adapter.listener!!.onChoiceChanged(DhwConfigurationPresenter.Option.DAY.ordinal, 4)
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        // Runs the posted saves and the navigation.
        ShadowLooper.idleMainLooper()

        // All four settings are written in this order, including the legionella flag and the time,
        // which were not edited.
        assertEquals(listOf<Any>(55.0, true, Time(6, 30), Weekday.FRIDAY), written)
        // Continue navigates exactly once, to the screen BoilerWizard resolves from
        // DHW_CONFIGURATION at this step.
        assertEquals(listOf(BoilerWizard.resolveScreen(WizardScreen.DHW_CONFIGURATION, FlowType.COMMISSIONING, step)), shown)
    }
}
