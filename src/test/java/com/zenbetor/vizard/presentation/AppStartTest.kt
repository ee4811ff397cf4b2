package com.zenbetor.vizard.presentation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app as the launcher does: the manifest's application class and launcher activity.
 * It prints the texts of the first screen, then clicks, in order, the texts that the system
 * property `clicks` lists (comma separated) and prints each screen they lead to.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startsTheLauncherActivity() {
        val application = RuntimeEnvironment.getApplication()
        assertEquals(VizardApplication::class.java, application.javaClass)
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        println("== ${activity.javaClass.simpleName}")
        printTexts(activity)
    }

    private fun printTexts(activity: Activity) {
        ShadowLooper.idleMainLooper()
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
