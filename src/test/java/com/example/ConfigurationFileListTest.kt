package com.example

import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import cloud.BackendStandIn
import cloud.IamStandIn
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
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
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The ViPlan configuration files (CHOOSE_CONFIGURATION_FILE) as MainActivity's navigator opens
 * them: the backend stand-in's projects listed, sorted in the filters menu, narrowed by the search,
 * and the one picked opens its details (CONFIGURATION_FILE_DETAILS).
 */
@RunWith(RobolectricTestRunner::class)
class ConfigurationFileListTest {

    @Before
    fun forgetWorkManager() {
        WorkManagerImpl.setDelegate(null)
        // Installed before each test so code that uses the Android keystore finds one under
        // Robolectric.
        FakeAndroidKeyStore.install()
    }

    @After
    fun forgetSettings() {
        System.clearProperty(CloudSettings.BACKEND_SETTING)
    }

    @Test
    fun theBackendsFilesAreListedSortedNarrowedAndOnePickedOpensItsDetails() {
        val projects = File.createTempFile("projects", ".json").apply {
            writeText("""[
                {"id": "P-1", "homeOwner": {"firstName": "Anna", "lastName": "Berg"}, "siteAddress": {"city": "Aachen"},
                 "heatGeneration": {"boilerFamily": "VITODENS_200"}},
                {"id": "P-2", "homeOwner": {"firstName": "Karl", "lastName": "Maier"}, "siteAddress": {"city": "Berlin"},
                 "heatGeneration": {"boilerFamily": "VITOCHARGE"}}]""")
        }
        IamStandIn().use { iam -> BackendStandIn(projects, iam).use { backend ->
            iam.start()
            System.setProperty(CloudSettings.BACKEND_SETTING, backend.start())
            // the projects are the signed-in user's: signed in on the IAM stand-in
            keepSignedIn(RuntimeEnvironment.getApplication(), iam)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            click(activity.window.decorView, "Skip")

            activity.navigator.showScreen(WizardScreen.CHOOSE_CONFIGURATION_FILE)
            await { names(activity).size == 2 }
            // The names are sorted here because the list's initial order is not asserted; the
            // check after sorting below requires the exact order.
            assertEquals(listOf("Anna Berg", "Karl Maier"), names(activity).sorted())

            activity.findViewById<View>(R.id.filterButton)!!.performClick()
            idle()
            val menu = activity.wizardFragment()!!.childFragmentManager.findFragmentByTag("filters_menu") as FiltersBottomMenuFragment
            click(menu.requireView(), "Address")
            click(menu.requireView(), "Ascending")
            click(menu.requireView(), "Apply")
            // Sorting by address ascending puts Aachen before Berlin, so Anna Berg must come
            // first.
            await { names(activity) == listOf("Anna Berg", "Karl Maier") }
            assertEquals(listOf("Anna Berg", "Karl Maier"), names(activity))

            // Only P-1's city matches the search text, so one row is left.
            activity.findViewById<EditText>(R.id.searchInput)!!.setText("Aachen")
            await { names(activity) == listOf("Anna Berg") }
            assertEquals(listOf("Anna Berg"), names(activity))

            click(activity.window.decorView, "Anna Berg")
            await { (activity.wizardFragment() as? ConfigurationFileFragment)?.viewModel?.items?.value?.isNotEmpty() == true }
            val details = activity.wizardFragment() as ConfigurationFileFragment
            // The details open with a header holding the project's boiler family from the JSON and
            // its id.
            assertEquals(ConfigurationListItem.Header(DeviceType2.VITODENS_200, "P-1"), details.viewModel.items.value.first())
        } }
    }

    /** The names in the list's rows, top to bottom. */
    private fun names(activity: MainActivity): List<String> =
        views(activity.window.decorView).filter { it.id == R.id.fileName }.map { (it as TextView).text.toString() }

    /** Clicks the view that shows [text] (or the nearest parent that takes clicks). */
    private fun click(root: View, text: String) {
        idle()
        // Takes the first visible TextView whose text equals text exactly; if none is found, first
        // throws NoSuchElementException.
        var view: View? = views(root).first { it is TextView && it.text.toString() == text }
        // Climbs to the nearest ancestor with a click listener or a Checkable; if there is none,
        // the !! below throws.
        while (view != null && !view.hasOnClickListeners() && view !is Checkable) view = view.parent as? View
        val clicked = view!!.performClick()
        // A Checkable without a listener toggles on performClick yet returns false, so its checked
        // state also counts as a click.
        assertTrue(clicked || (view as? Checkable)?.isChecked == true)
        idle()
    }

    /**
     * Hidden or gone views are skipped together with their children, so names and click only see
     * what is visible.
     */
    private fun views(view: View): List<View> = if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Each of the 10 rounds runs main-looper tasks due within the next 50 ms, then sleeps 10 ms so
     * background threads can post results.
     */
    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) }

    /**
     * Repeats idle until done holds or 60 s pass, without failing itself; the assertion after each
     * call reports a timeout.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) idle()
    }
}
