/*
 * Runs the owner data screen inside a real CommissioningActivity, with a proxy WizardView that
 * records every screen passed to navigateTo and returns null for every call. The session is seeded
 * before the activity starts with a registration configuration holding a gateway serial. The test
 * picks the second salutation, types the first and last names and checks that the button stays off
 * until the consent box is ticked. It then presses the button and polls until one navigation is
 * recorded, because the use case works on another thread. Finally it reads the owner data back
 * from the session.
 */
package com.example

import android.content.Context
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Optional

/**
 * The owner's data for the owner's app (OMA): the button waits for salutation, name and consent,
 * then keeps them in the installation registration's session and goes on.
 */
@RunWith(RobolectricTestRunner::class)
class OmaUserDataInputScreenTest {

    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun ownerDataAndConsentAreKeptInTheRegistration() {
        val app = RuntimeEnvironment.getApplication()
        // The file name comes from the app's string resource. The test relies on the screen's
        // session reading this same file.
        val preferences = app.getSharedPreferences(app.getString(R.string.installation_registration_session), Context.MODE_PRIVATE)
        val session = InstallationSessionRepository(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        session.saveInstallationRegistrationConfiguration(InstallationRegistrationConfiguration(gatewaySerial = "7000000000000001"))
        val activity = Robolectric.buildActivity(
            CommissioningActivity::class.java, CommissioningActivity.createIntent(app, false, DeviceType2.VITODENS_200)
        ).setup().get()
        val shown = mutableListOf<WizardScreen>()
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen)
            null
        } as WizardView)
        // the run's screen injector hands the screen its presenter
        val screen = OmaUserDataInputFragment.newInstance(1, 8)
        activity.supportFragmentManager.beginTransaction().add(R.id.container, screen).commitNow()
        ShadowLooper.idleMainLooper()
        val root = screen.requireView()
        val sheet = root.findViewById<BottomSheetView>(R.id.wizardView)!!
        // CheckBox is a Button subclass, so the consent box is excluded explicitly to reach the
        // action button.
        val button = (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first { it !is CheckBox }

        val salutation = root.findViewById<AutoCompleteTextView>(R.id.choices)!!
        // The listener is called directly with position 1. The assertion at the end expects this
        // to be FEMALE_OPTION.
        salutation.onItemClickListener.onItemClick(null, null, 1, 1)
        val names = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
            .let { list -> (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<EditText>(R.id.editText) } }
        names[0].setText("Anna")
        names[1].setText("Berg")
        assertFalse(button.isEnabled)
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<CheckBox>().single().isChecked = true
        assertTrue(button.isEnabled)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        button.performClick()
        // the use case runs on its worker thread
        val until = System.currentTimeMillis() + 5000
        while (shown.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        // Exactly one navigation, so the press moved the wizard on once.
        assertEquals(1, shown.size)
        val owner = session.getInstallationRegistrationConfiguration()!!.installationOwnerData!!
        // Compares salutation, both names and the privacy consent flag as kept in the session.
        assertEquals(listOf(GenderOption.FEMALE_OPTION, "Anna", "Berg", true), listOf(owner.salutation, owner.firstName, owner.lastName, owner.isPrivacyPolicyAccepted))
    }
}
