/*
 * Runs the gateway use cases against a backend the test starts on a local URL, with a gateway
 * registered under a known code and name. A status check with those credentials succeeds and
 * leaves them kept, so a later read returns them. They then serve for history and detail requests,
 * and clearing removes them. Each step builds a fresh repository over the same preferences file,
 * so state passes between steps only through that file or the backend.
 */
package com.example

import android.app.Application
import android.content.Context
import cloud.BackendStandIn
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GatewayDataRepositoryTest {

    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    /**
     * A new repository per call; shared state lives in the "gateway" preferences and the backend,
     * not in the instance.
     */
    private fun repository(backend: BackendStandIn): GatewayDataRepository {
        val context = RuntimeEnvironment.getApplication()
        val gateway = backendGateway(context, backend.baseUrl())
        return GatewayDataRepository(gateway, context.getSharedPreferences("gateway", Context.MODE_PRIVATE), Gson())
    }

    @Test
    fun keptCredentialsAreCheckedByTheBackendUntilDropped() {
        // use closes the backend when the block ends, even if an assertion fails.
        BackendStandIn(null, null).use { backend ->
            backend.start()
            backend.addGateway("7571381700123", "secret", "SA180")
            val credentials = DeviceCredentials().apply { deviceCode = "7571381700123"; deviceName = "secret" }
            // The backend knows this code and name, so the status check answers true.
            assertTrue(GatewayStatusUseCase(repository(backend), executor, thread).buildUseCaseObservable(credentials).blockingFirst())

            val kept = GetGatewayCredentialsUseCase(executor, thread, repository(backend)).buildUseCaseObservable(Unit).blockingFirst()
            assertEquals("7571381700123", kept.deviceCode)
            // The backend returns two statuses, the first produced, of type SA180 and active.
            val statuses = repository(backend).loadHistory(kept.deviceCode, kept.deviceName, 2, 0).toList().blockingGet()
            assertEquals(2, statuses.size)
            assertEquals(GatewayStatus.StatusType.PRODUCED, statuses[0].status)
            assertEquals(GatewayStatus.GatewayType.SA180, statuses[0].gatewayType)
            assertTrue(statuses[0].isActive)
            // A wrong name for the same code yields an inactive detail, not an error.
            assertFalse(repository(backend).loadDetail(kept.deviceCode, "wrong").blockingGet().isActive)

            ClearGatewayCredentialsUseCase(executor, thread, repository(backend)).buildUseCaseObservable(Unit).blockingFirst()
            // After clearing, the stored device code no longer matches the kept one.
            assertEquals("", repository(backend).loadItems().blockingFirst().deviceCode)
        }
    }
}
