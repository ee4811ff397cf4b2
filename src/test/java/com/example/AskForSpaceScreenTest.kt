/*
 * Drives AskForSpaceFragment in a CommissioningActivity whose wizard view is a proxy that ignores
 * every call. answer picks a row and presses the bottom sheet's first button. checklist reads the
 * stored checklist back from the shared session preferences through CommissioningSessionStore. The
 * yes answer is verified by polling that store until flagOne is set. The no answer is verified
 * through the AlertDialog that the click leaves behind, whose negative button must finish the
 * activity.
 */
package com.example

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The checklist question whether the minimum space around the device is kept: yes is kept in the
 * run's checklist and the wizard goes on; no shows that the commissioning is not possible, and
 * its exit button closes the wizard.
 */
@RunWith(RobolectricTestRunner::class)
class AskForSpaceScreenTest {

    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    private fun answer(position: Int): CommissioningActivity {
        val intent = CommissioningActivity.createIntent(RuntimeEnvironment.getApplication(), false, DeviceType2.VITOCAL_250)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // Because every call is answered with null, navigation leaves no trace, so the results are
        // read from the checklist and the dialog.
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, _, _ -> null } as WizardView)
        // the run's screen injector hands the screen its presenter
        val screen = AskForSpaceFragment.newInstance(1, 4).apply { flowType = FlowType.COMMISSIONING }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, screen).commitNow()

        val list = screen.requireView().findViewById<ListView>(R.id.radioListView)!!
        // No header offset is added here, so position is the adapter row itself.
        list.adapter.getView(position, null, list).findViewById<View>(R.id.container)!!.performClick()
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        ShadowLooper.idleMainLooper()
        // Returned so that the no case can check the same activity that shows the dialog.
        return activity
    }

    private fun checklist(): DeviceChecklist {
        val context = RuntimeEnvironment.getApplication()
        val preferences = context.getSharedPreferences(context.getString(R.string.shared_session), Context.MODE_PRIVATE)
        // Opens a new store on the preferences named by shared_session at each call; blockingGet
        // waits for the checklist.
        return CommissioningSessionStore(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson())).getChecklist().blockingGet()
    }

    @Test
    fun yesIsKeptInTheChecklistNoEndsTheCommissioning() {
        answer(0)
        // the answer is written on the use cases' worker thread
        val until = System.currentTimeMillis() + 5000
        // Polls every 50 ms for up to 5 s, idling the main looper each round, until flagOne is no
        // longer null.
        while (checklist().flagOne == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(true, checklist().flagOne)

        val activity = answer(1)
        // The latest dialog is the one the no answer opened; the cast fails if it is not an
        // AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.common_exit_commissioning), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        // isFinishing being true shows that the negative button ended the activity.
        assertTrue(activity.isFinishing)
    }
}
