/*
 * Exercises the backend repository and the gateway client over HTTP against a BackendStandIn that
 * each test starts and closes through use. Every test builds a fresh gateway from the server's
 * base URL and calls the production code. It then checks either the returned value or what the
 * server holds, reading its JSON collections under the base URL with Jackson. The voucher tests go
 * through SrcLiteVoucherUseCase with a configuration sink that appends each voucher and function
 * pair to stored. They also read SrcLiteVoucherBlock.configuration, which is static state shared
 * across tests.
 */
package com.example

import android.app.Application
import cloud.BackendStandIn
import com.fasterxml.jackson.databind.ObjectMapper
import com.zenbetor.vizard.domain.exception.ReportableException
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.URL

/**
 * Robolectric runs with the plain Application instead of the manifest's application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkBackendRepositoryImplTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private val stored = mutableListOf<Pair<String, DeltaTemperatureFeature?>>()

    private fun gateway(backend: BackendStandIn): NetworkGateway {
        return backendGateway(RuntimeEnvironment.getApplication(), backend.baseUrl())
    }

    private fun repository(backend: BackendStandIn) = NetworkBackendRepositoryImpl(gateway(backend))

    private fun voucherUseCase(backend: BackendStandIn) = SrcLiteVoucherUseCase(
        false,
        object : UpdateSrcLiteConfiguration {
            // Only this override records anything. The other three ignore their input, so tests
            // see only voucher and function updates.
            override fun updateVoucherAndFunction(voucher: String, voucherFunction: DeltaTemperatureFeature?) {
                stored += voucher to voucherFunction
            }
            override fun updateSrcQrData(srcLiteQrData: SrcLiteQrData) {}
            override fun setSupportedFeatures(features: List<HeatingFeatureSettings.Feature>) {}
            override fun setDeviceName(deviceName: String?) {}
        },
        repository(backend),
        object : ThreadExecutor { override fun execute(command: Runnable) = command.run() },
        object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    )

    @Test
    fun anIssuedVoucherIsFreeAndUnlocksItsFunction() {
        BackendStandIn(null, null).use { backend ->
            backend.start()
            // The function code given here comes back from the use case as
            // DELTA_TEMPERATURE_ROOM_ON_OFF, as asserted below.
            backend.issueVoucher("SRC4711", "02")

            // Success is a null result. A refusal arrives as an exception object in the value, not
            // as a thrown error, as the next test checks.
            assertNull(voucherUseCase(backend).buildUseCaseObservable("SRC4711").blockingGet())
            assertEquals(listOf("SRC4711" to DeltaTemperatureFeature.DELTA_TEMPERATURE_ROOM_ON_OFF), stored)
            assertEquals("SRC4711", SrcLiteVoucherBlock.configuration?.name)
        }
    }

    @Test
    fun aVoucherTheBackendDoesNotHoldOrAMalformedOneIsRefused() {
        BackendStandIn(null, null).use { backend ->
            backend.start()
            // The static configuration may still hold the previous test's voucher, so it is
            // cleared before asserting that it stays null.
            SrcLiteVoucherBlock.configuration = null

            assertTrue(voucherUseCase(backend).buildUseCaseObservable("SRC0815").blockingGet() is ReportableException.SrcLite.VoucherVerificationException)
            // A malformed code is refused with the same exception type as one the backend does not
            // hold, and neither reaches the configuration sink.
            assertTrue(voucherUseCase(backend).buildUseCaseObservable("SRC-0815").blockingGet() is ReportableException.SrcLite.VoucherVerificationException)
            assertEquals(emptyList<Pair<String, DeltaTemperatureFeature?>>(), stored)
            assertNull(SrcLiteVoucherBlock.configuration)
        }
    }

    @Test
    fun aRegisteredInstallationIsHeldByTheBackend() {
        BackendStandIn(null, null).use { backend ->
            backend.start()
            val address = Address().apply {
                street = "Hauptstrasse"
                houseNumber = "7"
                zipCode = "34117"
                city = "Kassel"
                country = "DE"
            }
            val owner = InstallationOwnerData(GenderOption.FEMALE_OPTION, "Erika", "Muster", true, null)

            // The owner's gender goes out as FEMALE and zipCode arrives as postalCode, which the
            // assertions below check on the held record.
            repository(backend).submitInstallation("Home", "gas", "7571381700123", "secret", address, true, owner).blockingGet()

            // readTree on a URL fetches and parses the server's list. A size of 1 means exactly
            // one installation was posted.
            val held = ObjectMapper().readTree(URL(backend.baseUrl() + "installations"))
            assertEquals(1, held.size())
            assertEquals("7571381700123", held[0]["gatewaySerial"].asText())
            assertEquals("Kassel", held[0]["address"]["city"].asText())
            assertEquals("34117", held[0]["address"]["postalCode"].asText())
            assertEquals("FEMALE", held[0]["owner"]["gender"].asText())
            assertEquals("Erika", held[0]["owner"]["firstName"].asText())
        }
    }

    @Test
    fun theOwnerIsInvitedByEmail() {
        BackendStandIn(null, null).use { backend ->
            backend.start()

            repository(backend).sendCustomerEmail("7571381700123", CustomerEmail("owner@example.com")).blockingGet()

            // The invitation record pairs the gateway serial with the address given in
            // CustomerEmail.
            val held = ObjectMapper().readTree(URL(backend.baseUrl() + "invitations"))
            assertEquals(1, held.size())
            assertEquals("7571381700123", held[0]["gatewaySerial"].asText())
            assertEquals("owner@example.com", held[0]["email"].asText())
        }
    }

    @Test
    fun theOmaConsentFileIsDownloadedIntoTheAppsCache() {
        BackendStandIn(null, null).use { backend ->
            backend.start()
            backend.putDocument("oma-consent", "%PDF consent".toByteArray())
            val consent = ConsentRepositoryImpl(AppContextProvider(RuntimeEnvironment.getApplication()), repository(backend))

            // getOrThrow rethrows any failure carried in the Result, so a failed download fails
            // the test here.
            val file = consent.downloadFiles().blockingGet().getOrThrow()

            // The file must land directly in the app's cache directory, not in a subfolder.
            assertEquals(RuntimeEnvironment.getApplication().cacheDir, file.parentFile)
            assertEquals("%PDF consent", file.readText())
        }
    }

    @Test
    fun theGatewayIsVerifiedByItsPasswordAndRegisteredOnceAnInstallationNamesIt() {
        BackendStandIn(null, null).use { backend ->
            backend.start()
            backend.addGateway("7571381700123", "secret", "SA180")

            // The same serial and password as registered with addGateway give registered true,
            // PRODUCED and SA180. A wrong password gives registered false.
            val produced = gateway(backend).requestAccessToken("7571381700123", "secret").blockingGet()
            assertTrue(produced.registered)
            assertEquals(GatewayInfo.ProductionStatus.PRODUCED, produced.status)
            assertEquals(GatewayInfo.GatewayType.SA180, produced.gatewayType)
            assertFalse(gateway(backend).requestAccessToken("7571381700123", "wrong").blockingGet().registered)

            // A submitted installation naming the serial moves its status from PRODUCED to
            // REGISTERED.
            repository(backend).submitInstallation("Home", "gas", "7571381700123", "secret", Address(), true, null).blockingGet()
            assertEquals(GatewayInfo.ProductionStatus.REGISTERED, gateway(backend).requestAccessToken("7571381700123", "secret").blockingGet().status)
            // a gateway the backend does not know gives an unknown status
            assertEquals(GatewayInfo.ProductionStatus.UNKNOWN, gateway(backend).requestAccessToken("0000000000000", "secret").blockingGet().status)
        }
    }
}
