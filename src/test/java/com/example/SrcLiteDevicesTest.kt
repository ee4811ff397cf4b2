/*
 * Builds the SRC Lite devices presenter through SrcLiteScreensModule. Its proxy collaborators
 * answer only the calls the selection needs and throw on anything else; the stores are real
 * SharedPreferences, and the view records what it is told to show. The user is signed in and the
 * first-device-run flag is set. Selecting VITODENS_050 must then show only that device type, with
 * no licence dialog and no error, and must clear the flag.
 */
package com.example

import android.accounts.AccountManager
import android.content.Context
import android.os.Looper
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.Observable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * SRC_LITE_DEVICES as SrcLiteActivity's module builds it: a signed-in user picks the boiler, the
 * commissioning's first run is saved and the boiler's SRC Lite run goes on.
 */
@RunWith(RobolectricTestRunner::class)
class SrcLiteDevicesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds a proxy of T in which every method is answered by answer with the method's name,
     * ignoring arguments. reified lets the handler reach T's class, and a throwing answer makes
     * that method fail the test.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?) =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun aSignedInUserPicksTheBoilerAndItsRunGoesOn() {
        // Only the first three fields are set; the remaining six are null.
        val signedIn = LoginState.LoggedIn("1", "A", "B", null, null, null, null, null, null)
        val gateway = fake<NetworkGateway> { if (it == "observeLoginState") Observable.just(signedIn) else throw UnsupportedOperationException(it) }
        // getCountry answers null; any other settings call throws.
        val settings = fake<GlobalSettingsRepository> { if (it == "getCountry") null else throw UnsupportedOperationException(it) }
        // The session repository and its session store share this one preferences file.
        val preferences = context.getSharedPreferences(context.getString(R.string.srclite_session), Context.MODE_PRIVATE)
        val session = SrcliteSessionRepository(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        val commissioningSettings = UserPreferencesStore(
            context.getSharedPreferences(context.getString(R.string.commissioning_global_settings), Context.MODE_PRIVATE), Gson()
        )
        // Set to true first, so the final assertion shows that the selection cleared it.
        commissioningSettings.setFirstDeviceRun(true)
        // The IAM session store is used only by the LogoutUserHandler passed to the presenter.
        val iamSessions = IamSessionRepository2(
            AndroidAccountSessionStorage(AccountManager.get(context), "com.example.iam"), SessionConfiguration("http://127.0.0.1/")
        )
        // Receives "error", "licence" or a device name, in call order; the other view methods
        // record nothing.
        val shown = mutableListOf<String>()
        val view = object : SrcLiteDevicesView {
            override fun showFunctions(devices: List<DeviceListItem>) {}
            override fun showErrorState() { shown += "error" }
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun showLicenseDialog(deviceType: DeviceType2, firstRun: Boolean) { shown += "licence" }
            override fun showDeviceType(deviceType: DeviceType2) { shown += deviceType.name }
        }
        // LimasService, TextSource and the lambda throw on any use, so the selection must get by
        // without them.
        val presenter = SrcLiteScreensModule.provideSrcLiteDevicesPresenter(
            context, session, settings, context.getSharedPreferences("keys", Context.MODE_PRIVATE), gateway,
            fake<LimasService> { throw UnsupportedOperationException(it) }, fake<TextSource> { throw UnsupportedOperationException(it) },
            { throw UnsupportedOperationException() }, LogoutUserHandler(iamSessions), JobExecutor(), UiThread()
        )
        presenter.attachView(view)

        presenter.onDeviceSelected(DeviceType2.VITODENS_050)
        // Waits for the first recorded view call, since the work runs on JobExecutor and is
        // delivered through UiThread.
        await { shown.isNotEmpty() }

        assertEquals(listOf("VITODENS_050"), shown)
        assertFalse(commissioningSettings.isFirstDeviceRun())
    }

    /**
     * Polls done for up to ten seconds, idling the main looper every 20 ms; on timeout the
     * assertions that follow fail.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
