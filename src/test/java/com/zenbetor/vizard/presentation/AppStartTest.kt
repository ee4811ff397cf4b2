package com.zenbetor.vizard.presentation

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.example.DeviceType2
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import com.zenbetor.vizard.presentation.view.demo.DemoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Starts the app as the launcher does: the manifest's application class and launcher activity.
 * It prints the texts of the first screen, then clicks, in order, the texts that the system
 * property `clicks` lists (comma separated) and prints the screen each click leads to.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /** Each test starts the app anew in this JVM, whose WorkManager stays initialized. */
    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun startsTheLauncherActivity() {
        val application = RuntimeEnvironment.getApplication()
        assertEquals(VizardApplication::class.java, application.javaClass)
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()

        assertFalse(activity.isFinishing)
        val clicks = System.getProperty("clicks").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        // A fresh install opens on the onboarding's first page; "Start" leads to its second page.
        val first = show(activity, activity.javaClass.simpleName)
        assertEquals(listOf("Welcome", "Commission heating and energy devices step by step.", "Start", "Skip"), first)
        if (clicks.isEmpty()) {
            click(activity.window.decorView, "Start")
            val next = show(activity, "after a click on Start", first)
            assertEquals(listOf("Installation", "Connect to the device and let the wizard guide you through its settings.", "Next", "Skip"), next)
        }
        for (text in clicks) {
            click(activity.window.decorView, text)
            show(activity, "after a click on $text")
        }
    }

    @Test
    fun skippedOnboardingIsNotShownAgain() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val onboarding = show(first, "first start")
        click(first.window.decorView, "Skip")
        val closed = show(first, "after a click on Skip", onboarding)
        assertFalse(closed.contains("Skip"))
        // Past the onboarding the landing page offers sign-in, registration and the training mode.
        assertTrue(closed.containsAll(listOf("Log in", "Register", "Account", "Training mode")))
        // The next start reads the saved onboarding version and goes on without it.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(show(next, "next start").contains("Skip"))
    }

    @Test
    fun trainingModeOffersTheProductsAndHandsBackThePick() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val onboarding = show(main, "first start")
        click(main.window.decorView, "Skip")
        show(main, "after a click on Skip", onboarding)
        click(main.window.decorView, "Training mode")
        val started = Shadows.shadowOf(main).nextStartedActivityForResult
        assertEquals(DemoActivity::class.java.name, started.intent.component!!.className)
        assertEquals(MainActivity.DEMO_REQUEST, started.requestCode)

        val demo = Robolectric.buildActivity(DemoActivity::class.java, started.intent).setup().get()
        show(demo, "training mode")
        // The demo list's device row opens the picker of the products the demo list names.
        (views(demo.window.decorView).first { it is TextView && it.text.toString() == "Device" }.parent as View).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val offered = (0 until picker.listView.adapter.count).map { picker.listView.adapter.getItem(it).toString() }
        assertEquals(DeviceType2.supportedDevices().map { it.name } - "VITOLIGNO_300", offered)
        val position = offered.indexOf("VITODENS_100")
        picker.listView.performItemClick(null, position, position.toLong())
        // The product picked shows in its row, with the setting the product offers.
        assertTrue(show(demo, "a product picked").containsAll(listOf("VITODENS_100", "Domestic hot water activation control")))
        click(demo.window.decorView, "Start")
        assertTrue(demo.isFinishing)
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(demo).resultCode)
        assertEquals(DeviceType2.VITODENS_100, Shadows.shadowOf(demo).resultIntent.getSerializableExtra(DemoActivity.EXTRA_DEVICE_TYPE))
    }

    private fun show(activity: Activity, title: String, before: List<String>? = null): List<String> {
        // Background work (saved settings) may take a while on a loaded machine: wait until the
        // screen's texts differ from [before] (the screen a click left) and have stayed the same
        // for ten rounds.
        var texts = emptyList<String>()
        var unchanged = 0
        var rounds = 0
        while (unchanged < 10 && rounds++ < 200) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            val now = texts(activity.window.decorView)
            unchanged = if (now == texts && now != before) unchanged + 1 else 0
            texts = now
        }
        println("== $title")
        texts.forEach { println("  $it") }
        return texts
    }

    private fun click(root: View, text: String) {
        val view = views(root).firstOrNull { it is TextView && it.text.toString() == text }
            ?: throw AssertionError("no \"$text\" on the screen")
        assertTrue("\"$text\" is not clickable", view.performClick())
    }

    /** The views on the screen; of a list (a pager's pages) only the items in sight. */
    private fun views(view: View): List<View> =
        if (view.visibility != View.VISIBLE || (view.parent is RecyclerView && !view.getGlobalVisibleRect(Rect()))) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(root: View): List<String> =
        views(root).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }
}
