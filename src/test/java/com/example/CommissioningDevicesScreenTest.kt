/*
 * Checks the device list of the commissioning start screen under Robolectric, with every
 * collaborator of its presenter replaced by JDK proxies or same-thread executors. The presenter is
 * injected into the fragment through a host fragment, and the list is laid out so a row can be
 * tapped. The calls recorded by the fakes show which settings and license operations the tap
 * triggers, and in what order. The started activity's extra then shows which device type
 * commissioning was started for.
 */
package com.example

import android.accounts.AccountManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.domain.WizardFlowScreen
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.domain.repository.LicenseRepository
import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * The commissioning start screen (COMMISSIONING) lists the user's devices; a device tapped saves
 * the first run, downloads the device key of the wizard's writes and starts its commissioning.
 */
@RunWith(RobolectricTestRunner::class)
class CommissioningDevicesScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Runs every command on the calling thread. With the trampoline scheduler below, use cases
     * finish synchronously, so idling the main looper is enough to see their effects.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Each recording fake appends its method name and first argument, so the list shows both which
     * calls were made and their order.
     */
    private val calls = mutableListOf<String>()

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * Builds a JDK proxy for interface T that passes each call's method name and arguments to
     * answer and returns its result. answer must therefore return a value of the called method's
     * return type; a null for a primitive return type makes the proxy throw.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    @Test
    fun aDeviceTappedStartsItsCommissioning() {
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java,
            CommissioningActivity.createIntent(context, false, DeviceType2.VITODENS_100)).setup().get()
        // The session reports a fixed device type and the COMMISSIONING screen at index 0 as the
        // last flow screen. Any other call throws, so the test fails if the presenter needs more
        // from it.
        val session = fake<WizardRepository> { name, _ ->
            when (name) {
                "getDeviceType" -> DeviceType2.VITODENS_300
                "getLastWizardFlowScreen" -> WizardFlowScreen(WizardScreen.COMMISSIONING, 0)
                else -> throw UnsupportedOperationException(name)
            }
        }
        val settings = fake<CommissioningGlobalSettingsRepository> { name, args -> calls.add("$name ${args!![0]}"); true }
        // getCountry gives null; any other call throws.
        val global = fake<GlobalSettingsRepository> { name, _ -> if (name == "getCountry") null else throw UnsupportedOperationException(name) }
        val users = fake<LoginIamApi2> { _, _ -> Observable.just(NetworkUser.LoggedOut) }
        val licenses = fake<LicenseRepository> { name, args ->
            calls.add("$name ${args?.get(0)}")
            if (name == "fetchDeviceKey") Single.just(true) else throw UnsupportedOperationException(name)
        }
        val presenter = CommissioningDevicesPresenter(
            GetCommissioningSessionUseCase(session, executor, thread),
            SaveFirstDeviceRunUseCase({ _, _ -> settings }, executor, thread),
            DeviceTypesUseCase(executor, thread, global, users),
            IsLicenseExpiredUseCase(licenses, users, global, executor, thread),
            GetLimasLicenseAndSaveUseCase(fake { _, _ -> null }, LicenseApiImpl(context), fake { _, _ -> null }, context),
            { Single.just("token") },
            LogoutUserHandler(IamSessionRepository2(AndroidAccountSessionStorage(AccountManager.get(context), "com.example.iam"), SessionConfiguration("http://127.0.0.1/"))),
            VerifyResumeWizardFlowLoggedStateUseCase(fake { _, _ -> null }, executor, thread),
            DownloadRequiredDeviceKeyUseCase(licenses, executor, thread)
        )
        // The host is given a callback that puts the test's presenter into a
        // CommissioningDevicesFragment, so the screen runs on the fakes above.
        val host = InjectingHost { (it as? CommissioningDevicesFragment)?.presenter = presenter }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        val screen = CommissioningDevicesFragment.newInstance().apply { flowType = FlowType.COMMISSIONING }
        // The screen is placed in the host's own view; flowType is set beforehand so it is in
        // place when the screen starts.
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
        ShadowLooper.idleMainLooper()

        val list = screen.requireView().findViewById<RecyclerView>(R.id.deviceList)!!
        val adapter = list.adapter as CommissioningDevicesAdapter
        // Only the relative order of the two device types among the supported devices is compared.
        // Every item must be a DeviceItem, or the cast throws.
        assertEquals(DeviceType2.supportedDevices().filter { it in setOf(DeviceType2.VITODENS_300, DeviceType2.VITODENS_050) },
            adapter.items.map { (it as DeviceListItem.DeviceItem).deviceType }.filter { it in setOf(DeviceType2.VITODENS_300, DeviceType2.VITODENS_050) })
        // Without a measure and layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null. The tapped row must fall within the 4000
        // pixel height to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        val row = adapter.items.indexOfFirst { (it as DeviceListItem.DeviceItem).deviceType == DeviceType2.VITODENS_300 }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        // The tap must save the first run before it fetches the device key, and must make no other
        // recorded call.
        assertEquals(listOf("setFirstDeviceRun true", "fetchDeviceKey EXTENDED_DIAGNOSTIC_SESSION"), calls)
        val started = shadowOf(activity).nextStartedActivity
        // The next started activity must carry the tapped row's device type as its extra.
        assertEquals(DeviceType2.VITODENS_300, started.getSerializableExtra("extra_device_type"))
    }
}
