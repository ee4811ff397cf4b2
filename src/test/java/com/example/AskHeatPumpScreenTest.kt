/*
 * Answers the first row of AskHeatPumpFragment in a CommissioningActivity whose wizard view
 * ignores every call. It then polls the checklist stored in the shared session preferences until
 * flagThree is set. It checks that flagTwo stayed empty, builds a DeviceReport around that
 * checklist and formats it with DeviceReportFormatter. The checklist section must hold exactly one
 * row: the module-ready label with the yes text.
 */
package com.example

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ListView
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.domain.DeviceReport
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import org.junit.Assert.assertEquals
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
import java.util.Date
import java.util.Optional

/**
 * The heat pump's checklist question whether its module is ready: the answer is kept in the run's
 * checklist, and the report shows it under its own label.
 */
@RunWith(RobolectricTestRunner::class)
class AskHeatPumpScreenTest {

    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    private fun checklist(): DeviceChecklist {
        val context = RuntimeEnvironment.getApplication()
        val preferences = context.getSharedPreferences(context.getString(R.string.shared_session), Context.MODE_PRIVATE)
        return CommissioningSessionStore(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson())).getChecklist().blockingGet()
    }

    @Test
    fun readyIsKeptInTheChecklistAndReported() {
        val intent = CommissioningActivity.createIntent(RuntimeEnvironment.getApplication(), false, DeviceType2.VITOCAL_250)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, _, _ -> null } as WizardView)
        // the run's screen injector hands the screen its presenter
        val screen = AskHeatPumpFragment.newInstance(3, 4).apply { flowType = FlowType.COMMISSIONING }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, screen).commitNow()

        val list = screen.requireView().findViewById<ListView>(R.id.radioListView)!!
        list.adapter.getView(0, null, list).findViewById<View>(R.id.container)!!.performClick()
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        // the answer is written on the use cases' worker thread
        val until = System.currentTimeMillis() + 5000
        // Polls every 50 ms for up to 5 s, idling the main looper each round; flagThree stays null
        // until the answer has been stored.
        while (checklist().flagThree == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(true, checklist().flagThree)
        // A null flagTwo shows that the answer was not written into a neighbouring flag.
        assertEquals(null, checklist().flagTwo)

        // Only deviceChecklist is asserted on; the other fields give the report its device, serial
        // number and dates.
        val report = DeviceReport.Builder().apply {
            startDate = Date()
            endDate = Date()
            storedDevice = StoredDevice(deviceType = DeviceType2.VITOCAL_250)
            serialNumber = "7654321"
            deviceChecklist = checklist()
        }.build()
        // Flattens the items of every CHECKLIST section into label and value pairs; a section
        // whose items are null adds none.
        val rows = DeviceReportFormatter(activity, SystemSchemeChecker()).createReport(report, false)
            .getItemsOfType(ReportPage.SectionType.CHECKLIST)
            .flatMap { it.items.orEmpty() }
            .map { it.first to it.second }
        // The rows must be this single pair, so the null flagTwo must not appear as a row.
        assertEquals(listOf(activity.getString(R.string.report_heat_pump_module_ready) to activity.getString(R.string.common_yes)), rows)
    }
}
