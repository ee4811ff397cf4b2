/*
 * Checks that the device-connected step refuses a device when the product it reports differs from
 * the product the user selected. In setUp, the loopback device reports a Vitodens 200 and its
 * serial number, and a real DeviceDataRepository connects to it, so setUp must finish before the
 * presenter is built. The presenter is built for VITOCAL_250 and loads the device info through
 * LoadDeviceInfoUseCase. The recording view appends a tag for each callback of interest, and the
 * test polls that list until the refusal tag appears or the deadline passes.
 */
package com.example

import android.app.Application
import android.content.Context
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceType as BoilerType
import com.zenbetor.vizard.domain.WizardScreen
import device.DeviceStandIn
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Collections
import java.util.concurrent.TimeUnit

/** The connected step refuses a device of another product (read from the device stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceConnectedPresenterTest {
    /**
     * Robolectric's application context, which is used only to open the SharedPreferences the
     * repository takes.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Runs each use-case command inline on the calling thread instead of on a pool.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    /**
     * The trampoline scheduler delivers results on the current thread, so no Android main looper
     * has to be idled.
     */
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * The list is synchronized because view callbacks may be appended from another thread while
     * the test thread reads it in the polling loop.
     */
    private val shown: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private lateinit var device: DeviceStandIn
    private lateinit var repository: DeviceDataRepository

    /**
     * The view records the connected, serial, continue and next callbacks as well as the refusal;
     * if the device were accepted, the extra tags would make the exact-list assertion fail.
     */
    private val screen = object : DeviceConnectedView {
        override fun setLoading(isLoading: Boolean) {}
        override fun showProgress() { shown += "progress" }
        override fun showContent() { shown += "content" }
        override fun showConnectedLayout() { shown += "connected" }
        override fun showHeaderImage(imageResId: Int) {}
        // The serial number is part of the tag, so a recorded entry shows which serial the footer
        // received.
        override fun showConnectionFooter(serialNumber: String, textResId: Int) { shown += "serial $serialNumber" }
        override fun enableActionButton() { shown += "continue" }
        override fun navigateBack() {}
        override fun returnToPreviousScreen() {}
        override fun showNarrowbandUsageNotice() {}
        override fun showModulationNotSupportedDialog() {}
        override fun showWrongDeviceDialog() { shown += "wrong device" }
        override fun showWrongSerialNumberDialog() {}
        override fun showSoftwareUpdateRequiredDialog() {}
        override fun showSrcNotSupportedDialog() {}
        override fun showVicareThermostatUnavailableDialog() {}
        override fun showSoftwareVersionError() {}
        override fun onNext() { shown += "next" }
        override fun onFinished() {}
        override fun onSkip() {}
        override fun onRetry() {}
        override fun onCancel() {}
        override fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) {}
        override fun showDialog(url: String, message: String?, showImmediately: Boolean?) {}
    }

    @Before
    fun setUp() {
        // The device has to exist before the repository is built, because deviceOnLoopback points
        // the transport at its port through system properties.
        device = deviceOnLoopback()
        // noDeviceKeys never answers a key download.
        repository = DeviceDataRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noDeviceKeys, context)
        // This blocks until the repository reports a connection, with the device's identity and
        // serial already stored.
        connectVitodens200(device, repository)
    }

    @After
    fun tearDown() {
        // The repository disconnects first, waiting at most 5 s, and then closeOnLoopback closes
        // the device and clears the port settings so that the next test binds afresh.
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.closeOnLoopback()
    }

    @Test
    fun aDeviceOfAnotherProductThanTheSelectedOneIsRefused() {
        // The selected VITOCAL_250 differs from the VITODENS_200 that the device reports, which is
        // the mismatch being tested.
        DeviceConnectedPresenter(DeviceType2.VITOCAL_250, LoadDeviceInfoUseCase(repository, executor, thread)).apply {
            attachView(screen)
            initialize(DisplayType.TOUCH_SCREEN, ConnectionType.QR_CODE)
        }
        // This sets a deadline of 20 s from now for the refusal to appear.
        val deadline = System.currentTimeMillis() + 20_000
        // The loop checks every 50 ms; if the deadline passes first, the assertion below fails and
        // shows whatever was recorded.
        while ("wrong device" !in shown && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // The view must show progress and content and then the refusal, and it must never reach
        // the connected layout, the serial footer, Continue or next.
        assertEquals(listOf("progress", "content", "wrong device"), shown)
    }
}

/** A Vitodens 200 (HMU master, software 2) and its serial number on [device], which [repository] connected to on the step before (QR connection). */
fun connectVitodens200(device: DeviceStandIn, repository: DeviceDataRepository) {
    // The bus identification sits at bus address 1 and declares an HMU master that is a Vitodens
    // 200.
    device.put(BusIdentificationStruct().apply {
        busIdentification.busAddress = 1
        busIdentification.deviceObjectProperty = DeviceObjectProperty.HMUMASTER(BoilerType.VITODENS_200)
        busIdentification.softwareVersion.major = 2
    })
    // The serial number is stored as its raw ASCII bytes at the VIN configuration's address.
    device.putValue(VinConfiguration().address, "7654321012345678".toByteArray())
    // filter skips false connection states; blockingFirst has no timeout, so it waits until the
    // first true.
    repository.observeConnection().filter { it }.blockingFirst()
}
