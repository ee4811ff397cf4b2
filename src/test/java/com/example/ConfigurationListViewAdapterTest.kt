/*
 * Exercises ConfigurationListViewAdapter on an activity themed so that its dialogs inflate, with a
 * listener that records every decimal it reports. The helper confirm opens an item's dialog
 * through showIfEnabled, presses the positive button and returns the dialog's NumberPicker.
 * Reports land in reported in the order the dialogs were confirmed. The second test checks that
 * hidden rows drop out of count and getView, and that setItems shows the new list.
 */
package com.example

import android.content.DialogInterface
import android.os.Looper
import android.widget.FrameLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.zenbetor.vizard.presentation.release.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/** A configuration screen's decimal entry, picked from its range in the entry's dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfigurationListViewAdapterTest {

    /**
     * The theme must be set before any dialog is built from this activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get().apply { setTheme(R.style.Theme_Vizard) }
    private val reported = mutableListOf<BigDecimal>()
    /**
     * Only onDecimalChanged is overridden; DefaultListener supplies the other callbacks.
     */
    private val adapter = ConfigurationListViewAdapter(activity).apply {
        listener = object : ConfigurationListViewAdapter.DefaultListener() {
            override fun onDecimalChanged(id: Int, value: BigDecimal) {
                reported += value
            }
        }
    }
    /**
     * Steps of 0.5 from 0.5 up to 3.2 give 0.5, 1.0, 1.5, 2.0, 2.5 and 3.0, six values; 3.5 would
     * pass the upper bound.
     */
    private val range = (BigDecimal("0.5")..BigDecimal("3.2")).toStepRange(BigDecimal("0.5"))

    private fun confirm(item: ConfigurationListViewAdapter.Item): NumberPicker {
        item.showIfEnabled(adapter, FrameLayout(activity))
        // The dialog that showIfEnabled just opened is the latest one the shadow recorded.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val picker = dialog.findViewById<NumberPicker>(R.id.dialog_number_picker)!!
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs work posted to the main looper by the click, so the listener has been called before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
        return picker
    }

    @Test
    fun theDialogOffersTheRangeAndAValueOutsideItIsReportedAsItsFirst() {
        // The dialog is expected to start at 1.5.
        val picker = confirm(ConfigurationListViewAdapter.Item.DecimalItem(1, R.string.screen_setup_heating_circuits_max_flow_temperature, BigDecimal("1.5"), range))
        assertEquals(listOf("0.5", "1.0", "1.5", "2.0", "2.5", "3.0"), picker.displayedValues.toList())
        // Index 2 is 1.5 in the displayed list (0.5, 1.0, 1.5).
        assertEquals(2, picker.value)

        // 7.0 lies outside 0.5..3.2, and the picker is expected to fall back to the range's first
        // value.
        confirm(ConfigurationListViewAdapter.Item.DecimalItem(2, R.string.screen_setup_heating_circuits_max_flow_temperature, BigDecimal("7.0"), range))
        // One report per confirm, in order: 1.5 from the first dialog and 0.5 from the second.
        assertEquals(listOf(BigDecimal("1.5"), BigDecimal("0.5")), reported)
    }

    @Test
    fun hiddenRowsAreSkippedUntilANewListComes() {
        val parent = FrameLayout(activity)
        // Reads the value text of each position that count allows, which shows which rows are
        // still visible.
        fun shown() = (0 until adapter.count).map {
            adapter.getView(it, null, parent).findViewById<TextView>(R.id.itemConfigurationValue)!!.text.toString()
        }
        adapter.setItems((0..4).map { ConfigurationListViewAdapter.Item.TextItem(it, R.string.common_ok, "row $it") })
        // With false as the second argument, the rows with id 1 and 3 drop out of the list.
        adapter.setHidden(1, false)
        adapter.setHidden(3, false)
        assertEquals(listOf("row 0", "row 2", "row 4"), shown())

        // A one-item list replaces the five rows, and only its item is shown.
        adapter.setItems(listOf(ConfigurationListViewAdapter.Item.TextItem(0, R.string.common_ok, "new")))
        assertEquals(listOf("new"), shown())
    }
}
