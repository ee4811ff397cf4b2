/*
 * Runs the voucher view model against local identity and backend servers. A session built from the
 * access token returned by signIn is saved, and the real network gateway from RepositoryModule is
 * used, with the backend address passed in a system property. The issued voucher passes the
 * backend check, and the flow then fails at the device key download because no licence file
 * exists. An unissued code gets the voucher error. Each voucher gets a fresh view model, whose
 * events are collected until a terminal event appears.
 */
package com.example

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.viewModelScope
import cloud.BackendStandIn
import cloud.IamStandIn
import com.example.SrcLiteVoucherViewModel.Command
import com.example.SrcLiteVoucherViewModel.ViewEvent
import com.zenbetor.vizard.domain.repository.LicenseRepository
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SrcLiteVoucherViewModelTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Clears the backend address and the static voucher configuration, so no other test sees this
     * run's backend or voucher.
     */
    @After
    fun forgetSettings() {
        System.clearProperty(CloudSettings.BACKEND_SETTING)
        SrcLiteVoucherBlock.configuration = null
    }

    @Test
    fun aFreeVoucherPassesTheBackendAndStopsAtTheMissingLicenceAnUnknownOneIsRefused() {
        // use closes both servers even when an assertion fails. The identity server is started
        // before the backend address is published.
        IamStandIn().use { iam ->
            BackendStandIn(null, iam).use { backend ->
                iam.start()
                // The address returned by start is set before any repository is built from
                // RepositoryModule.
                System.setProperty(CloudSettings.BACKEND_SETTING, backend.start())
                backend.issueVoucher("SRC4711", "02")
                val modules = RepositoryModule()
                val configuration = modules.provideSessionConfiguration()
                val sessions = modules.provideIamSessionRepository(context, configuration)
                // The session is saved before the gateway is created from the same session
                // repository.
                sessions.saveSession(SamlSession.fromAccessToken(configuration, signIn(iam)))
                val gateway = modules.provideNetworkGateway(context, modules.provideLoginIamApi(modules.provideIamRepository(sessions)), sessions)

                // The code is entered in lower case, yet the stored configuration name is expected
                // in upper case, exactly as issued.
                val free = events(viewModel(gateway), "src4711")
                assertEquals("SRC4711", SrcLiteVoucherBlock.configuration?.name)
                // the device key needs a licence, which this device has not got
                assertTrue((free.last() as ViewEvent.ShowUnexpectedError).throwable is LicenseRepository.LicenseFileMissingException)
                // A failed key download must stop the flow before any navigation event.
                assertFalse(free.any { it is ViewEvent.GoToNext })

                // A second view model over the same gateway. SrcLiteVoucherBlock.configuration
                // still holds the first voucher at this point.
                val refused = events(viewModel(gateway), "SRC0815")
                assertEquals(ViewEvent.ShowVoucherError, refused.last())
            }
        }
    }

    /**
     * Builds a fresh view model with its own executors. The configuration sink ignores every
     * update, so nothing persists between the two runs.
     */
    private fun viewModel(gateway: NetworkGateway): SrcLiteVoucherViewModel {
        val threads = JobExecutor()
        val ui = UiThread()
        val stored = object : UpdateSrcLiteConfiguration {
            override fun updateVoucherAndFunction(voucher: String, voucherFunction: DeltaTemperatureFeature?) {}
            override fun updateSrcQrData(srcLiteQrData: SrcLiteQrData) {}
            override fun setSupportedFeatures(features: List<HeatingFeatureSettings.Feature>) {}
            override fun setDeviceName(deviceName: String?) {}
        }
        // The licence repository keeps device keys in a private preferences file named
        // device_keys.
        val licenses = LicenseRepositoryImpl(
            LicenseApiImpl(context),
            DeviceKeyApiImpl(LimasRepositoryImpl(RepositoryModule().provideLimasService())),
            context,
            context.getSharedPreferences("device_keys", Context.MODE_PRIVATE)
        )
        return SrcLiteVoucherViewModel(
            DeviceType.NOTHING,
            SrcLiteVoucherUseCase(false, stored, NetworkBackendRepositoryImpl(gateway), threads, ui),
            InternetAvailabilityUseCase(false, ConnectivityInternetRepository(context.getSystemService(ConnectivityManager::class.java)!!), threads, ui),
            DownloadDeviceKeyUseCase(licenses, threads, ui)
        )
    }

    /**
     * Collection is launched before the commands are triggered, in the order initialize, voucher,
     * connection check. The loop stops at the first error, voucher error or GoToNext event, or
     * after 20 s. The list is returned either way, so a timeout surfaces as a failed cast or
     * equality on last().
     */
    private fun events(viewModel: SrcLiteVoucherViewModel, voucher: String): List<ViewEvent> {
        val events = mutableListOf<ViewEvent>()
        viewModel.viewModelScope.launch { viewModel.eventsFlow.flow.collect { events += it } }
        viewModel.triggerCommand(Command.Initialize)
        viewModel.triggerCommand(Command.ScannedVoucher(voucher))
        viewModel.triggerCommand(Command.CheckConnection)
        val end = System.currentTimeMillis() + 20_000
        while (events.none { it is ViewEvent.ShowUnexpectedError || it == ViewEvent.ShowVoucherError || it is ViewEvent.GoToNext }
            && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return events
    }
}
