/*
 * Opens the voucher question in a real SRC Lite activity through the activity's own navigateTo,
 * picks the first answer and presses the sheet action. It then waits until the voucher screen
 * takes the container's place. There a code is typed. Once debounce has enabled the action,
 * pressing it must show the invalid-voucher message and leave the voucher screen shown. Use cases
 * run on worker threads, so each wait alternates sleeping with draining the main looper.
 */
package com.example

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The SRC Lite run ([SrcLiteActivity]) on the app's navigator: "Yes" on the voucher question opens the voucher's
 * screen, and a code typed there is checked (a code that is no voucher is refused).
 */
@RunWith(RobolectricTestRunner::class)
class SrcLiteVoucherScreenTest {

    @Before
    fun setUp() {
        // Clears any WorkManager delegate from an earlier test before the activity is built.
        WorkManagerImpl.setDelegate(null)
        // the voucher's view model reads the device keys' encrypted preferences
        FakeAndroidKeyStore.install()
    }

    /**
     * voucherFlowDevice is static state, so it is cleared to keep later tests from inheriting this
     * run's device.
     */
    @After
    fun noVoucherFlow() {
        LiteWizardScreens.voucherFlowDevice = null
    }

    /**
     * The fragment currently in the activity's container, or null when nothing is shown.
     */
    private fun SrcLiteActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Polls for up to 5 s. Sleeping before each drain gives worker threads time to post their
     * results. On timeout it returns quietly, and the following cast or assertion reports the
     * failure.
     */
    private fun SrcLiteActivity.waitFor(done: () -> Boolean) {
        // the use cases and the code's debounce run on their worker threads
        val until = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    /**
     * Takes the first Button among the sheet's direct children only; buttons nested deeper are not
     * searched.
     */
    private fun BottomSheetView.action() = (0 until childCount).map(::getChildAt).filterIsInstance<Button>().first()

    @Test
    fun yesOpensTheVoucherScreenWhichRefusesAWrongCode() {
        val app = RuntimeEnvironment.getApplication()
        val intent = SrcLiteActivity.createIntent(app, false, DeviceType2.VITODENS_200, false)
        val activity = Robolectric.buildActivity(SrcLiteActivity::class.java, intent).setup().get()
        activity.navigateTo(WizardScreen.ASK_FOR_SRC_LITE_VOUCHER, 5, 8)
        ShadowLooper.idleMainLooper()
        val question = activity.shown() as AskForSrcLiteVoucherFragment

        val list = question.requireView().findViewById<ListView>(R.id.radioListView)!!
        // getView builds the row for adapter position 0 and its container is clicked; the test
        // relies on that position being the yes answer.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.container)!!.performClick()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        question.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!.action().performClick()
        // The swap to the voucher screen happens after background work, so the cast below is made
        // only after this wait.
        activity.waitFor { activity.shown() is SrcLiteVoucherFragment }
        val screen = activity.shown() as SrcLiteVoucherFragment

        screen.requireView().findViewById<EditText>(R.id.voucher)!!.setText("SRC-0000")
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        // The action stays disabled until the typed code has passed the debounce and been accepted
        // as input.
        activity.waitFor { sheet.isActionButtonEnabled }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        sheet.action().performClick()
        val message = screen.requireView().findViewById<TextView>(R.id.message)!!
        // The message turns visible only when the backend check has answered, so its text is read
        // after this wait.
        activity.waitFor { message.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.screen_src_lite_voucher_invalid), message.text.toString())
        // A refused code leaves navigation untouched.
        assertTrue(activity.shown() is SrcLiteVoucherFragment)
    }
}
