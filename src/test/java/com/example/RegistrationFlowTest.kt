package com.example

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import cloud.BackendStandIn
import cloud.IamStandIn
import com.fasterxml.jackson.databind.ObjectMapper
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.InstallationRegistrationActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceType.VITODENS_300
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.net.URL
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * An installation's registration as the wizard's navigator starts it (startDeviceSetup): the boiler
 * connected by its QR code on the device stand-in, its gateway given the home network it sees and
 * verified on the backend stand-in as it leaves its access point; the address and the owner's e-mail
 * typed on their screens lead screen after screen to the registration's last screen, and the backend
 * stand-in holds the installation.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationFlowTest : WizardWalk {
    private val iam = IamStandIn()
    private val backend = BackendStandIn(null, iam)
    override val context: Context = RuntimeEnvironment.getApplication()
    override lateinit var activity: InstallationRegistrationActivity
    private val device = deviceOnLoopback()

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
        iam.start()
        System.setProperty(CloudSettings.BACKEND_SETTING, backend.start())
    }

    @After
    fun tearDown() {
        device.closeOnLoopback()
        System.clearProperty(CloudSettings.BACKEND_SETTING)
        backend.close()
        iam.close()
    }

    @Test
    fun addressAndEmailRegisterTheInstallationAndLeadToItsLastScreen() {
        keepSignedIn(context, iam)
        // the gateway's credentials as its QR code gave them; "yes" to the registration
        context.getSharedPreferences("gateway_data", 0).edit().putString("gateway_credentials",
            com.google.gson.Gson().toJson(DeviceCredentials().apply { deviceCode = "7571381700123"; deviceName = "secret" })).commit()
        InstallationRegistrationUseCase(InstallationSessionRepository(context.getSharedPreferences("installation_registration_session", 0),
            com.google.gson.Gson(), SharedPreferencesSessionStore(context.getSharedPreferences("installation_registration_session", 0), com.google.gson.Gson())))
            .enableInstallationRegistration(true).blockingAwait()

        // a VITODENS 300 on the device stand-in
        device.put(BusIdentificationStruct().apply {
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.HMUMASTER(VITODENS_300)
        })
        device.putBoilerSettings()
        // the home network its gateway sees; the gateway as produced, on the backend
        device.put(GatewayRemoteVisibleStruct(0).apply { firstSsid = "Home-WiFi" })
        backend.addGateway("7571381700123", "secret", "SA180")

        val intent = InstallationRegistrationActivity.createIntent(context, false, DeviceType2.VITODENS_300, false)
        activity = Robolectric.buildActivity(InstallationRegistrationActivity::class.java, intent).setup().get()
        connectToDevice()
        proceed()
        awaitScreen(WizardScreen.DEVICE_NETWORK_SELECTION)
        chooseNetwork("Home-WiFi", "wifi-secret")
        // the gateway, on its home network, reports to the backend as it leaves its access point
        backend.reportOnline("7571381700123")
        awaitScreen(WizardScreen.DEVICE_NETWORK_CONNECTED)
        awaitEnabled()
        assertEquals(View.VISIBLE, current().requireView().findViewById<View>(R.id.success)!!.visibility)
        proceed()
        awaitScreen(WizardScreen.INSTALLATION_REGISTRATION_ADDRESS)
        val network = GatewayWifiCredentials().apply { readFrom(Buffer().write(device.getValue(address))) }
        assertEquals("Home-WiFi", network.ssid)

        val address = top(activity).requireView()
        type(address, R.id.d, "Home")
        type(address, R.id.k, "Hauptstrasse")
        type(address, R.id.f, "7")
        type(address, R.id.b, "Kassel")
        type(address, R.id.m, "34117")
        actionButton(address).performClick()
        idle(600) { top(activity) is InstallationEmailFragment }

        val email = top(activity).requireView()
        type(email, R.id.emailInput, "owner@example.com")
        actionButton(email).performClick()
        idle(600) { top(activity) is InstallationRegistrationSuccessFragment }
        assertTrue(top(activity).toString(), top(activity) is InstallationRegistrationSuccessFragment)

        val installation = ObjectMapper().readTree(URL(backend.baseUrl() + "installations"))
        assertEquals("7571381700123", installation[0]["gatewaySerial"].asText())
        assertEquals("Hauptstrasse", installation[0]["address"]["street"].asText())
        assertEquals("owner@example.com", ObjectMapper().readTree(URL(backend.baseUrl() + "invitations"))[0]["email"].asText())
    }

    /** Picks [ssid] among the networks the gateway's scan lists and confirms it with [password]. */
    private fun chooseNetwork(ssid: String, password: String) {
        val list = current().requireView().findViewById<RecyclerView>(R.id.networks)!!
        val end = System.currentTimeMillis() + 30_000
        while (views(list).filterIsInstance<TextView>().none { it.text.toString() == ssid } && System.currentTimeMillis() < end) {
            idle { false }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
        }
        (views(list).filterIsInstance<TextView>().first { it.text.toString() == ssid }.parent as View).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        views(dialog.window!!.decorView).filterIsInstance<EditText>().last().setText(password)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun top(activity: InstallationRegistrationActivity): Fragment = activity.supportFragmentManager.fragments.last()

    /** Types [text] into the field [id] of the screen's list (laid out until the presenter's items show it). */
    private fun type(screen: View, id: Int, text: String) {
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        idle(600) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            list.findViewById<EditText>(id) != null
        }
        list.findViewById<EditText>(id)!!.setText(text)
        idle { false }
    }

    private fun actionButton(screen: View): Button {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val footer = screen.findViewById<BottomSheetView>(R.id.wizardView)!!
        return (0 until footer.childCount).map(footer::getChildAt).filterIsInstance<Button>().first()
    }

    /** Runs the main looper until [done] holds (the use cases answer on their own threads), or [tries] times 50 ms. */
    private fun idle(tries: Int = 40, done: () -> Boolean) {
        for (i in 0 until tries) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(50)
        }
    }
}
