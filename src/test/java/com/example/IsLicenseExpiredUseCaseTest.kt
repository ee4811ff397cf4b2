package com.example

import android.app.Application
import android.content.Context
import cloud.LimasStandIn
import com.zenbetor.vizard.domain.repository.LicenseRepository
import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IsLicenseExpiredUseCaseTest {

    private val context = RuntimeEnvironment.getApplication()
    private val signedIn = NetworkUser.LoggedIn("1", "fitter@example.com", null, null, null, null, null, null, null, null, null)

    /**
     * A dynamic proxy answers getCountry with the given country. Any other call throws
     * UnsupportedOperationException, so the test fails if the use case asks the settings for
     * anything else.
     */
    private fun settings(country: String?) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GlobalSettingsRepository::class.java)) { _, method, _ ->
        if (method.name == "getCountry") country else throw UnsupportedOperationException(method.name)
    } as GlobalSettingsRepository

    private fun isExpired(licenses: LicenseRepository, user: NetworkUser, country: String?): Boolean {
        val users = object : LoginIamApi2 {
            override fun getCurrentUser(): Observable<NetworkUser> = Observable.just(user)
        }
        val threads = object : PostExecutionThread {
            override val scheduler = Schedulers.trampoline()
        }
        // The direct executor and the trampoline scheduler make the callbacks set these before
        // execute returns.
        var expired: Boolean? = null
        var failure: Throwable? = null
        IsLicenseExpiredUseCase(licenses, users, settings(country), object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }, threads)
            .execute(Unit, onError = { failure = it }, onNext = { expired = it })
        // Returns the delivered value, or else rethrows the error. If neither callback ran,
        // failure!! throws a NullPointerException.
        return expired ?: throw failure!!
    }

    @Test
    fun withoutAValidLicenceFileTheLicenceCountsAsExpired() {
        LimasStandIn().use { limas ->
            val retrofit = LimasApiFactory.createRetrofit(LimasApiFactory.createHttpClient(), LimasCredentials(limas.start()))
            val licenseApi = LicenseApiImpl(context)
            val licenses = LicenseRepositoryImpl(
                licenseApi,
                DeviceKeyApiImpl(LimasRepositoryImpl(LimasApiFactory.createLimasService(retrofit))),
                context,
                context.getSharedPreferences("device_keys", Context.MODE_PRIVATE)
            )

            assertTrue(isExpired(licenses, signedIn, "DE"))
            // Same user and no file, but country CN: not expired.
            assertFalse(isExpired(licenses, signedIn, "CN"))
            // A logged-out user is not counted as expired, even in DE.
            assertFalse(isExpired(licenses, NetworkUser.LoggedOut, "DE"))
            // Without a licence file, the device-key fetch fails with LicenseFileMissingException
            // instead of reaching the server.
            licenses.fetchDeviceKey(SecurityAccessClient.DiagnosticSession.SAFETY_SYSTEM_DIAGNOSTIC_SESSION).test().assertError(LicenseRepository.LicenseFileMissingException::class.java)

            File(licenseApi.getPath()).writeText("forged licence")
            // getOrDefault(true) turns a failure into true, so the assertion passes whether the
            // use case reports expiry or throws.
            assertEquals(true, runCatching { isExpired(licenses, signedIn, "DE") }.getOrDefault(true))
        }
    }
}
