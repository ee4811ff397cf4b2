package com.example

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The spare-part run as the navigator starts it (showStep): its instructions, then the VIN screen: a wrong check digit is refused with its message, a right one is kept and leads to the connection. */
@RunWith(RobolectricTestRunner::class)
class SparePartVinFragmentTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun aWrongCheckDigitIsRefusedWithItsMessageAndARightOneIsKept() {
        val intent = CommissioningActivity.createSparePartIntent(context, SparePart.HMU_VITODENS200)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // the run opens with the part's instructions; Next leads to its VIN
        settle()
        val instructions = activity.supportFragmentManager.fragments.last() as SparePartInstructionsFragment
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        instructions.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!.getChildAt(1).performClick()
        settle()
        val screen = activity.supportFragmentManager.fragments.last() as SparePartVinFragment
        val root = screen.requireView()
        val confirm = root.findViewById<BottomSheetView>(R.id.bottomSheet)!!
        val error = root.findViewById<TextView>(R.id.vinError)!!

        type(root, "1234567890123453")
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(context.getString(R.string.screen_spare_part_vin_invalid), error.text.toString())
        assertFalse(confirm.isActionButtonEnabled)

        type(root, "1234567890123452")
        assertEquals(View.GONE, error.visibility)
        assertTrue(confirm.isActionButtonEnabled)
        // the action button takes a click a second after the last one
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        confirm.getChildAt(1).performClick()
        settle()
        val session = context.getSharedPreferences(context.getString(R.string.spare_part_session), Context.MODE_PRIVATE)
        assertEquals("1234567890123452", session.getString("spare_parts_vin", null))
        // on to the boiler's connection: its display
        assertEquals(WizardScreen.DISPLAY_SELECTION, (activity.supportFragmentManager.fragments.last() as WizardScreenFragment).wizardScreen)
    }

    /** Taps the VIN row and types [vin] into its input. */
    private fun type(root: View, vin: String) {
        root.findViewById<View>(R.id.vin)!!.performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.dialogEditText)!!.setText(vin)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }

    /** Lets the presenter's background mapping and the main thread run. */
    private fun settle() {
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
