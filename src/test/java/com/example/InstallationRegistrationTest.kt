package com.example

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import cloud.BackendStandIn
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.URL

/** The registration's address and e-mail screens: what is typed on them is sent and the backend holds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InstallationRegistrationTest {
    private val context = RuntimeEnvironment.getApplication()
    private val session = InstallationSessionRepository(
        context.getSharedPreferences("installation_registration_session", Context.MODE_PRIVATE),
        Gson(),
        SharedPreferencesSessionStore(context.getSharedPreferences("installation_registration_wizard", Context.MODE_PRIVATE), Gson())
    )
    private val settings = PreferencesStorage(context.getSharedPreferences("settings", Context.MODE_PRIVATE), Gson())
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val postExecutionThread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    private fun gateway(backend: BackendStandIn): NetworkGateway {
        return backendGateway(context, backend.baseUrl())
    }

    @Test
    fun anInstallationRegisteredWithAddressAndEmailIsHeldByTheBackend() {
        BackendStandIn(null, null).use { backend ->
            backend.start()
            // Never typed on a screen. The address use case reads it from these settings, and it
            // comes back as the backend's countryCode.
            settings.setCountry("DE")
            // blockingAwait holds the test until registration is switched on, before any screen is
            // shown.
            SetInstallationRegistrationEnabledUseCase(executor, postExecutionThread, InstallationRegistrationUseCase(session))
                .buildUseCaseObservable(SetInstallationRegistrationEnabledUseCase.Params(true)).blockingAwait()
            val network = gateway(backend)
            val gateway = GatewayDataRepository(network, context.getSharedPreferences("gateway", Context.MODE_PRIVATE), Gson())
            // This deviceCode is what the backend later reports as gatewaySerial. blockingFirst
            // waits until the save has gone through.
            gateway.save(DeviceCredentials().apply { deviceCode = "7571381700123"; deviceName = "secret" }).blockingFirst()

            val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
            // One lambda serves both screens because the same host is reused. It dispatches on the
            // fragment's type, and any other fragment is left alone.
            host.inject = {
                when (it) {
                    is InstallationAddressFragment -> {
                        it.presenter = InstallationAddressPresenter(
                            DeviceType2.VITODENS_200,
                            GetInstallationAddressUseCase(session, settings, executor, postExecutionThread),
                            UpdateInstallationRegistrationUseCase(session, executor, postExecutionThread),
                            RegistrationInstallationUseCase(session, executor, postExecutionThread)
                        )
                        it.adapter = InstallationAddressAdapter(it)
                    }
                    is InstallationEmailFragment -> {
                        it.presenter = InstallationEmailPresenter(
                            DeviceType2.VITODENS_200,
                            CustomerEmailUseCase(session, executor, postExecutionThread),
                            UpdateInstallationRegistrationUseCase2(session, executor, postExecutionThread),
                            SendInstallationRegistrationUseCase(session, gateway, ConsentRepositoryImpl(AppContextProvider(context), NetworkBackendRepositoryImpl(network)), DeviceType2.VITODENS_200, executor, postExecutionThread)
                        )
                        it.adapter = InstallationEmailAdapter(it)
                    }
                }
            }

            val address = show(host, InstallationAddressFragment.newInstance(3, 6))
            type(address, R.id.d, "Home")
            type(address, R.id.k, "Hauptstrasse")
            type(address, R.id.f, "7")
            type(address, R.id.b, "Kassel")
            // Four fields are filled and one is still empty, so the button must stay disabled.
            assertFalse(actionButton(address).isEnabled)
            // Emptying a field that was filled must raise the required-field error, which is read
            // from the TextInputLayout below.
            type(address, R.id.k, "")
            assertEquals(context.getString(R.string.common_required), address.findViewById<TextInputLayout>(R.id.l)!!.error)
            type(address, R.id.k, "Hauptstrasse")
            // With this last field set, the click below is expected to store the address and let
            // the wizard go on.
            type(address, R.id.m, "34117")
            actionButton(address).performClick()

            val email = show(host, InstallationEmailFragment.newInstance(4, 6))
            // An address with nothing after the @ must keep the button disabled.
            type(email, R.id.emailInput, "owner@")
            assertFalse(actionButton(email).isEnabled)
            type(email, R.id.emailInput, "owner@example.com")
            actionButton(email).performClick()
            // Lets the send finish on the main looper before the backend is queried.
            ShadowLooper.idleMainLooper()

            val installation = ObjectMapper().readTree(URL(backend.baseUrl() + "installations"))
            assertEquals(1, installation.size())
            assertEquals("7571381700123", installation[0]["gatewaySerial"].asText())
            assertEquals("Home", installation[0]["description"].asText())
            assertEquals("Hauptstrasse", installation[0]["address"]["street"].asText())
            assertEquals("DE", installation[0]["address"]["countryCode"].asText())
            val invitation = ObjectMapper().readTree(URL(backend.baseUrl() + "invitations"))
            assertEquals("owner@example.com", invitation[0]["email"].asText())
        }
    }

    /**
     * Uses replace rather than add, so the e-mail screen takes the address screen's place in
     * android.R.id.content. commitNow adds the fragment synchronously, and the idle flushes its
     * posted start-up work before the view is returned.
     */
    private fun show(host: ScreenHostActivity, screen: Fragment): View {
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()
        return screen.requireView()
    }

    /** Types [text] into the field [id] of the screen's list (laid out first). */
    private fun type(screen: View, id: Int, text: String) {
        // The list must be measured and laid out, here at an exact 1080 by 4000 pixels, before it
        // binds its rows. Without that, the EditText lookup finds nothing and the !! throws.
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        list.findViewById<EditText>(id)!!.setText(text)
        // Twenty rounds of a 10 ms real-time sleep and a main-looper idle, about 200 ms in all.
        // Work that arrives after the text change then runs before the next step.
        repeat(20) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
    }

    private fun actionButton(screen: View): Button {
        // Moves the clock 2 s ahead so a click made right after is not held back by the button's
        // click spacing.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val footer = screen.findViewById<BottomSheetView>(R.id.wizardView)!!
        // Takes the first Button among the footer's direct children. first() throws if there is
        // none.
        return (0 until footer.childCount).map(footer::getChildAt).filterIsInstance<Button>().first()
    }
}
