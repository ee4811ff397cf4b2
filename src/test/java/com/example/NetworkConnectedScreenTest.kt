/*
 * Runs the device-network-connected screen with a presenter built from real use cases, a
 * DemoGatewayRepository and one dynamic proxy serving both device communication interfaces. The
 * proxy answers the TCU identification with a fixed version, records each flag given to
 * enableGatewayAp, completes disconnect and throws for any other method, so an unexpected device
 * call fails the test. Results are posted to the Android main-thread scheduler, so the test sleeps
 * and idles the main looper until the success view shows or a deadline passes. It then checks the
 * version stored in the session, a single switch-off of the access point, and the success view.
 */
package com.example

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.view.View
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * DEVICE_NETWORK_CONNECTED in the training mode: the gateway's TCU version goes to the registration
 * session, its access point is switched off, and once the gateway is online the screen says so.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkConnectedScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    /**
     * Results arrive only when the main looper is idled, which the wait loop below does.
     */
    private val thread = object : PostExecutionThread { override val scheduler = AndroidSchedulers.mainThread() }
    private val apFlags = mutableListOf<Boolean>()

    /**
     * One proxy implements both interfaces, so boiler and common are the same object and both
     * casts below succeed.
     */
    private val device = Proxy.newProxyInstance(javaClass.classLoader,
        arrayOf(HmuCommunicationRepository::class.java, CommonCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getTcuIdentification" -> Observable.just("2.4.0")
            "enableGatewayAp" -> Completable.fromAction { apFlags.add((args[0] as EnabledFlag).enabled) }
            "disconnect" -> Completable.complete()
            else -> throw UnsupportedOperationException(method.name)
        }
    }
    private val boiler = device as HmuCommunicationRepository
    private val common = device as CommonCommunicationRepository

    @Test
    fun theGatewayLeavesItsAccessPointAndComesOnline() {
        // The same preferences file backs both the session repository and its store.
        val preferences = context.getSharedPreferences("installation_registration_session", Context.MODE_PRIVATE)
        val session = InstallationSessionRepository(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        val gateway = DemoGatewayRepository()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        host.inject = {
            if (it is NetworkConnectedFragment) {
                it.networkDialogHandler = AuthorizationDialogs()
                it.presenter = DeviceNetworkConnectedPresenter(
                    DeviceType2.fromCode(3),
                    GatewayApEnableUseCase(FlowState(FlowType.INSTALLATION_REGISTRATION, null), common,
                        NetworkConnectionDataStore(WifiConnectorImpl(context.getSystemService(WifiManager::class.java)!!, connectivity)),
                        executor, thread),
                    InternetAvailabilityUseCase(true, ConnectivityInternetRepository(connectivity), executor, thread),
                    GetGatewayCredentialsUseCase(executor, thread, gateway),
                    GatewayStatusUseCase(gateway, executor, thread),
                    FetchGatewayStatusUseCase(gateway, executor, thread),
                    DeviceNetworkConnectionTimerUseCase(executor, thread),
                    DeviceConnectionReinitUseCase(common, executor, thread),
                    TcuVersionUseCase(session, boiler, executor, thread)
                )
            }
        }
        val screen = NetworkConnectedFragment.newInstance(1, 2)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Looked up once. The loop watches this same view's visibility.
        val success = screen.requireView().findViewById<View>(R.id.success)!!
        // the training mode's gateway answers after five seconds
        val end = System.currentTimeMillis() + 15_000
        // The deadline is wall-clock time. If it passes first, the loop stops and the visibility
        // assertion fails instead of the test hanging.
        while (success.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }

        // The version the TcuVersionUseCase read from the proxy and kept in the session.
        assertEquals("2.4.0", session.getTcuVersion())
        // Exactly one enableGatewayAp call, with enabled false.
        assertEquals(listOf(false), apFlags)
        assertEquals(View.VISIBLE, success.visibility)
    }
}
