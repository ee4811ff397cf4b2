package com.example

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.presentation.view.base.impl.CascadeCommissioningActivity
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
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
 * proceedAfterLogin); the action chosen opens its screen through the wizard's navigator.
 */
@RunWith(RobolectricTestRunner::class)
class InstallationActionsTest {

    @Before
    fun forgetWorkManager() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
    }

    @Test
    fun listsTheActionsAndStartsTheCommissioningChosen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(activity.window.decorView, "Skip")
        activity.proceedAfterLogin()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(com.zenbetor.vizard.presentation.release.R.id.container) is InstallationActionsFragment)
        assertTrue(texts(activity.window.decorView).containsAll(listOf("New system", "Configure settings", "Unlock all functionalities")))

        click(activity.window.decorView, "New system")
        val menu = activity.supportFragmentManager.findFragmentByTag("ACTION_MENU_TAG") as BottomMenuDialog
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

        list.showCommissioningScreen(DeviceType2.VITODENS_300)
        assertEquals(CascadeCommissioningActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    /** Clicks the row that shows [text]. */
    private fun click(root: View, text: String) {
        idle()
        var view: View? = views(root).first { it is TextView && it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        assertTrue(view!!.performClick())
        idle()
    }

    private fun texts(root: View) = views(root).mapNotNull { (it as? TextView)?.text?.toString() }

    private fun views(view: View): List<View> = if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) }
}
