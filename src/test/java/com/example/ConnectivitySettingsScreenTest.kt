/*
 * Shows the LAN settings of a VITOCHARGE and writes an edited address. The test loads values into
 * the repository inherited from PowerGridScreenTest, hosts ConnectivitySettingsFragment with a
 * presenter built on three use cases, and reads the rows through the list's adapter. Use-case work
 * runs on new threads, and results are posted to the main looper, so each check waits with await.
 * An edit sent through the adapter's listener is expected to reach the repository's user settings.
 */
package com.example

import android.os.Handler
import android.os.Looper
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The storage's LAN settings against the device stand-in: the LAN that is switched on in static
 * mode shows its addresses, and an edited address is written to the device.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectivitySettingsScreenTest : PowerGridScreenTest() {
    /**
     * Every command starts its own thread, so results arrive later than the call that started
     * them.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = Thread(command).start() }
    private val mainThread = object : PostExecutionThread {
        // Results are posted to the main looper, where the fragment's views live.
        override val scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
    }

    @Test
    fun theStaticAddressesAreShownAndAnEditedOneIsWritten() {
        // The diagnostic mode the device is expected to report.
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        put(MacAddressLanVdd().apply { bytes = listOf<Short>(0, 0x1A, 0x2B, 0x3C, 0x4D, 0x5E, 0, 0) })
        put(GatewayEthernetEnable().apply { enabled = true })
        // The five addresses are read back as rows in the order appName, model, gateway,
        // dataOrigin and dataTarget.
        put(GatewayEthernetConfigVdd().apply {
            secure = true; appName = "192.168.1.20"; model = "255.255.255.0"; gateway = "192.168.1.1"
            dataOrigin = "192.168.1.2"; dataTarget = "192.168.1.3"
        })

        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // The host's inject hook gives the fragment a presenter built on the test's repository.
        host.inject = {
            (it as ConnectivitySettingsFragment).presenter = ConnectivitySettingsPresenter(
                DeviceType2.VITOCHARGE,
                EmcuStatusUseCase(repository, executor, mainThread),
                EmcuCommunicationUseCase8(repository, executor, mainThread),
                SendEmcuParameterUseCase(repository, executor, mainThread)
            )
        }
        val screen = ConnectivitySettingsFragment.newInstance(0, 1)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        // ListView wraps its adapter in HeaderViewListAdapter when it has headers or footers, so
        // the list's own adapter is unwrapped first.
        val adapter = (list.adapter as HeaderViewListAdapter).wrappedAdapter as ConfigurationListViewAdapter
        // Seven rows are expected once loading has finished; positions 2 to 6 hold the addresses.
        await { adapter.count == 7 }
        val addresses = (2 until 7).map { (adapter.getItem(it) as ConfigurationListViewAdapter.Item.DecimalInputItem).text }
        assertEquals(listOf("192.168.1.20", "255.255.255.0", "192.168.1.1", "192.168.1.2", "192.168.1.3"), addresses)

        // The row id is STATIC_IP's ordinal, and the new text is expected to land in appName.
        adapter.listener!!.onTextChanged(ConnectivitySettingsPresenter.GatewayOption.STATIC_IP.ordinal, "192.168.1.30")
        // The write runs on another thread, so the test waits for it before asserting.
        await { repository.loadUserSettings().blockingFirst().appName == "192.168.1.30" }
        assertEquals("192.168.1.30", repository.loadUserSettings().blockingFirst().appName)
    }
}
