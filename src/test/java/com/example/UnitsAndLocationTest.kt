/*
 * Opens MainActivity, passes its first screen by clicking Skip if that text is shown, and adds the
 * units and location screen on top. The test finds views by their visible text alone. It changes
 * the pressure unit in a dialog and the country in a country list, then expects both choices to
 * survive finishing the activity and starting a new one. The helpers walk the visible view tree,
 * click the nearest ancestor that has a click listener, and idle both the main looper and real
 * time between steps.
 */
package com.example

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The units and location screen of the app's settings, opened as the wizard's navigator opens it. */
@RunWith(RobolectricTestRunner::class)
class UnitsAndLocationTest {

    /**
     * Clears any WorkManager delegate left by an earlier test, before each test.
     */
    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun theChosenPressureUnitAndCountryAreKeptAndShownAgainAfterARestart() {
        val activity = unitsAndLocation()
        assertTrue(texts(activity).containsAll(listOf("Pressure unit", "Bar", "Country")))

        click(activity, "Bar")
        val picker = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Position 1 in the unit picker is the item that afterwards shows as Psi.
        picker.performItemClick(picker.adapter.getView(1, null, picker), 1, 1)
        idle()
        assertTrue(texts(activity).contains("Psi"))

        click(activity, "Country")
        val list = activity.supportFragmentManager.findFragmentById(com.zenbetor.vizard.presentation.release.R.id.container) as CountryListFragment
        val recyclerView = list.binding.recyclerView
        // Scrolls DE into view so its row is bound and can be found by its text; the cast throws
        // if any entry before DE is not an Item.
        recyclerView.scrollToPosition(list.adapter.currentList.indexOfFirst { (it as CountryListItem.Item).isoCode == "DE" })
        idle()
        click(activity, "Germany (DE)")
        // Picking a country returns the container to the units and location screen.
        assertTrue(activity.supportFragmentManager.findFragmentById(com.zenbetor.vizard.presentation.release.R.id.container) is UnitAndLocationFragment)
        assertTrue(texts(activity).containsAll(listOf("Psi", "Germany")))

        activity.finish()
        // A new activity shows the choices again, so they are kept beyond the finished activity.
        val restarted = unitsAndLocation()
        assertTrue(texts(restarted).containsAll(listOf("Psi", "Germany")))
    }

    private fun unitsAndLocation(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Skip is clicked only if a visible TextView shows exactly that text; otherwise this step
        // does nothing.
        views(activity.window.decorView).firstOrNull { it is TextView && it.text.toString() == "Skip" }?.performClick()
        idle()
        activity.addFragment(UnitAndLocationFragment.newInstance(0, 0))
        idle()
        return activity
    }

    private fun click(activity: MainActivity, text: String) {
        idle()
        val view = views(activity.window.decorView).first { it is TextView && it.text.toString() == text }
        var clickable: View? = view
        // The text view itself may have no listener, so the loop climbs through parents to the
        // first one that has a listener; if none does, the text view itself is clicked.
        while (clickable != null && !clickable.hasOnClickListeners()) clickable = clickable.parent as? View
        assertTrue((clickable ?: view).performClick())
        idle()
    }

    private fun texts(activity: MainActivity) = views(activity.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * Depth-first with each parent before its children; a view that is not VISIBLE hides its whole
     * subtree.
     */
    private fun views(view: View): List<View> = if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Ten rounds of 50 ms looper time plus 10 ms of real sleep give threads off the main looper
     * time to post their results.
     */
    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) }
}
