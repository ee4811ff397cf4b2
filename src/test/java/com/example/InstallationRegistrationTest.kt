package com.example

import android.app.Application
import android.content.Context
import cloud.BackendStandIn
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.URL

/** The registration's address and e-mail screens: what they take is sent and the backend holds it. */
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

    private class AddressScreen : InstallationAddressView {
        var items: List<InstallationItem> = emptyList()
        var enabled = false
        override fun showItems(items: List<InstallationItem>) { this.items = items }
        override fun setButtonEnabled(enabled: Boolean) { this.enabled = enabled }
    }

    private class EmailScreen : HemsView {
        var enabled = false
        var progress = false
        override fun showProgress(show: Boolean) { progress = show }
        override fun showSettings(settings: List<InstallationEmailItem>) {}
        override fun setButtonEnabled(enabled: Boolean) { this.enabled = enabled }
        override fun onNext() {}
        override fun onFinished() {}
        override fun onSkip() {}
        override fun onRetry() {}
        override fun onCancel() {}
        override fun navigateTo(screen: com.zenbetor.vizard.domain.WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) {}
        override fun showDialog(url: String, message: String?, showImmediately: Boolean?) {}
    }

    private fun gateway(backend: BackendStandIn): NetworkGateway {
        val sessions = object : DeviceStore {
            override fun observeNames(): Single<String> = Single.just("token")
            override fun clearAll(): Completable = Completable.complete()
            override fun deleteDevice(deviceName: String): Completable = Completable.complete()
            override fun observeDevices(): Observable<Session> = Observable.never()
        }
        return EverestNetworkRepository(
            LoginIamApiImpl(EverestService.create(backend.baseUrl(), IamSessionTokenProvider(sessions))),
            context.getSharedPreferences("user", Context.MODE_PRIVATE),
            object : EnvironmentSource {
                override fun getEnvironment(): Single<NetworkBackendEnvironment> = Single.never()
                override fun setEnvironment(environment: NetworkBackendEnvironment): Completable = Completable.never()
            },
            sessions
        )
    }

    @Test
    fun anInstallationRegisteredWithAddressAndEmailIsHeldByTheBackend() {
        BackendStandIn(null, null).use { backend ->
            backend.start()
            settings.setCountry("DE")
            SetInstallationRegistrationEnabledUseCase(executor, postExecutionThread, InstallationRegistrationUseCase(session))
                .buildUseCaseObservable(SetInstallationRegistrationEnabledUseCase.Params(true)).blockingAwait()
            val network = gateway(backend)
            val gateway = GatewayDataRepository(network, context.getSharedPreferences("gateway", Context.MODE_PRIVATE), Gson())
            gateway.save(DeviceCredentials().apply { deviceCode = "7571381700123"; deviceName = "secret" }).blockingFirst()

            val addressScreen = AddressScreen()
            InstallationAddressPresenter(
                DeviceType2.VITODENS_200,
                GetInstallationAddressUseCase(session, settings, executor, postExecutionThread),
                UpdateInstallationRegistrationUseCase(session, executor, postExecutionThread),
                RegistrationInstallationUseCase(session, executor, postExecutionThread)
            ).run {
                attachView(addressScreen)
                start()
                onAddressFieldChanged(PairingCallback.PairingResult.Success, "Home")
                onAddressFieldChanged(PairingCallback.PairingResult.NotFound, "Hauptstrasse")
                onAddressFieldChanged(PairingCallback.PairingResult.Cancelled, "7")
                onAddressFieldChanged(PairingCallback.PairingResult.Timeout, "Kassel")
                assertFalse(addressScreen.enabled)
                onAddressFieldChanged(PairingCallback.PairingResult.NotFound, "")
                assertTrue((addressScreen.items[1] as InstallationItem.AddressItem).validators.streetValidation)
                onAddressFieldChanged(PairingCallback.PairingResult.NotFound, "Hauptstrasse")
                assertTrue(onAddressFieldChanged(PairingCallback.PairingResult.Unsupported, "34117"))
                assertTrue(addressScreen.enabled)
                onNextClicked()
            }

            val emailScreen = EmailScreen()
            InstallationEmailPresenter(
                DeviceType2.VITODENS_200,
                CustomerEmailUseCase(session, executor, postExecutionThread),
                UpdateInstallationRegistrationUseCase2(session, executor, postExecutionThread),
                SendInstallationRegistrationUseCase(session, gateway, ConsentRepositoryImpl(AppContextProvider(context), NetworkBackendRepositoryImpl(network)), DeviceType2.VITODENS_200, executor, postExecutionThread)
            ).run {
                attachView(emailScreen)
                start()
                assertFalse(onEmailChanged("owner@"))
                assertTrue(onEmailChanged("owner@example.com"))
                onNextClicked()
            }
            assertFalse(emailScreen.progress)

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
}
