/*
 * Walks MainActivity from the onboarding's "Skip" through proceedAfterLogin to the installation
 * actions, then follows each action into the screen it opens. Screens are reached by clicking
 * visible texts with the click helper. Outcomes are read from the fragment in the container or
 * from the next activity Robolectric recorded as started for result. The terms-of-use link comes
 * from a local backend whose URL is passed through a system property that is cleared after each
 * test.
 */
package com.example

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import cloud.BackendStandIn
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CascadeCommissioningActivity
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The installation actions screen as MainActivity shows it after the sign-in (the landing page's
 * proceedAfterLogin); the action chosen opens its screen through the wizard's navigator: the
 * commissioning's product list, the spare parts to replace, the settings and, in them, the history.
 */
@RunWith(RobolectricTestRunner::class)
class InstallationActionsTest {

    @Before
    fun forgetWorkManager() {
        // Each test starts with no WorkManager instance left over and with FakeAndroidKeyStore
        // installed.
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
    }

    @After
    fun forgetBackend() {
        System.clearProperty(CloudSettings.BACKEND_SETTING)
    }

    @Test
    fun listsTheActionsAndStartsTheCommissioningChosen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(activity.window.decorView, "Skip")
        // proceedAfterLogin is called directly instead of signing in, and the main looper is then
        // run so the container's fragment is in place.
        activity.proceedAfterLogin()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(com.zenbetor.vizard.presentation.release.R.id.container) is InstallationActionsFragment)
        assertTrue(texts(activity.window.decorView).containsAll(listOf("New system", "Configure settings", "Unlock all functionalities")))

        click(activity.window.decorView, "New system")
        val menu = activity.supportFragmentManager.findFragmentByTag("ACTION_MENU_TAG") as BottomMenuDialog
        // The texts must match exactly and in view order, starting with "New system" itself.
        assertEquals(listOf("New system", "Single commissioning", "One-click commissioning", "Cascade commissioning"), texts(menu.requireView()))
        click(menu.requireView(), "Single commissioning")
        assertTrue(activity.supportFragmentManager.findFragmentById(com.zenbetor.vizard.presentation.release.R.id.container) is CommissioningDevicesFragment)
    }

    @Test
    fun theProductPickedForACascadeStartsTheCascadeRun() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(activity.window.decorView, "Skip")
        activity.proceedAfterLogin()
        click(activity.window.decorView, "New system")
        click((activity.supportFragmentManager.findFragmentByTag("ACTION_MENU_TAG") as BottomMenuDialog).requireView(), "Cascade commissioning")
        val list = activity.supportFragmentManager.findFragmentById(com.zenbetor.vizard.presentation.release.R.id.container) as CommissioningDevicesFragment

        // The product goes straight to the list's showCommissioningScreen, and the run must start
        // the cascade activity for result.
        list.showCommissioningScreen(DeviceType2.VITODENS_300)
        assertEquals(CascadeCommissioningActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun theSettingsRowOpensTheSettingsWhereATermsOfUseRowOpensTheBackendsLink() {
        BackendStandIn(null, null).use { backend ->
            System.setProperty(CloudSettings.BACKEND_SETTING, backend.start())
            // The backend gets a terms-of-use document for "DE" before the activity is built.
            backend.putLegalDocument("DE", "legal_terms_of_use", backend.baseUrl() + "documents/terms-de")
            val activity = actions()
            click(activity.window.decorView, "Settings")
            assertTrue(screen(activity) is MoreFragment)
            click(activity.window.decorView, "Terms of use")
            val webView = shadowOf(activity.findViewById<WebView>(R.id.web_view))
            // Runs up to 40 idle rounds, doing nothing more once the web view has loaded a URL.
            repeat(40) { if (webView.lastLoadedUrl == null) idle() }
            assertEquals(backend.baseUrl() + "documents/terms-de", webView.lastLoadedUrl)
        }
    }

    @Test
    fun theSparePartPickedStartsItsReplacementRun() {
        val activity = actions()
        click(activity.window.decorView, "Replace a spare part")
        click(activity.window.decorView, "HMU for Vitodens 200")
        // The replacement run is read from the next activity started for result; its spare part
        // must arrive in the "extra_spare_part" extra.
        val run = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CommissioningActivity::class.java.name, run.component!!.className)
        assertEquals(SparePart.HMU_VITODENS200, run.getSerializableExtra("extra_spare_part"))
    }

    @Test
    fun theSettingsListTheHistory() {
        val activity = actions()
        click(activity.window.decorView, "Settings")
        click(activity.window.decorView, "History")
        assertTrue(screen(activity) is HistoryFragment)
    }

    /** The actions screen after the onboarding, as the landing page's sign-in leads to it. */
    private fun actions(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(activity.window.decorView, "Skip")
        activity.proceedAfterLogin()
        return activity
    }

    private fun screen(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** Clicks the row that shows [text] (an item of a list view); a row below the screen is scrolled to first. */
    private fun click(root: View, text: String) {
        idle()
        // When the text is not visible yet, every RecyclerView and ListView is scrolled to its
        // last item, bringing a row below the screen into the tree.
        if (text !in texts(root)) views(root).forEach { when (it) { is RecyclerView -> it.scrollToPosition(it.adapter!!.itemCount - 1); is ListView -> it.setSelection(it.count - 1) } }
        idle()
        var view: View? = views(root).first { it is TextView && it.text.toString() == text }
        // Climbs from the text to the first ancestor with a click listener, or to the row whose
        // parent is a ListView, because list rows are handled by the list and have no listener of
        // their own.
        while (view != null && !view.hasOnClickListeners() && view.parent !is ListView) view = view.parent as? View
        // If no ancestor qualifies, view is null here and the !! fails the test.
        val list = view!!.parent as? ListView
        // A ListView row is clicked through performItemClick at its own position, any other view
        // through performClick; either must report the click as handled.
        assertTrue(list?.performItemClick(view, list.getPositionForView(view), 0) ?: view.performClick())
        idle()
    }

    /**
     * Texts of every visible TextView in tree order, blank ones included.
     */
    private fun texts(root: View) = views(root).mapNotNull { (it as? TextView)?.text?.toString() }

    private fun views(view: View): List<View> = if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Ten rounds of 50 ms of looper time, each followed by a short real sleep.
     */
    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) }
}
