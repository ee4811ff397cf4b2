/*
 * Runs VoucherSyncUseCase against an IAM server and a backend, both served locally. A user signs
 * in through the IAM login form, the backend issues voucher SRC4711, and the settings hold that
 * voucher as used. The token from the login redirect goes through CreateAuthSessionUseCase into
 * IamSessionRepository2, and that session then supplies the tokens for EverestService calls. After
 * the sync, the settings must hold no used voucher and the backend must report the voucher as
 * NOT_USABLE.
 */
package com.example

import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import cloud.BackendStandIn
import cloud.IamStandIn
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** A voucher used offline is handed to the backend once the signed-in user is online again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoucherSyncUseCaseTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aUsedVoucherIsConvertedOnTheBackendAndForgotten() {
        // use closes both servers when its block ends, the backend first, even if an assertion
        // throws.
        IamStandIn().use { iam ->
            BackendStandIn(null, iam).use { backend ->
                val configuration = SessionConfiguration(iam.start())
                backend.start()
                backend.issueVoucher("SRC4711", "01")
                // Sessions are kept as Android accounts of this type in Robolectric's
                // AccountManager.
                val sessions = IamSessionRepository2(AndroidAccountSessionStorage(AccountManager.get(context), "com.example.iam"), configuration)
                val form = FormBody.Builder().add("email", "fitter@example.com").add("redirect_uri", "vizard://login").build()
                // Redirects are not followed, so the Location header of the login response can be
                // read; the token is whatever follows "token=" in it.
                val redirect = OkHttpClient.Builder().followRedirects(false).build()
                    .newCall(Request.Builder().url(iam.baseUrl() + "login").post(form).build()).execute().use { it.header("Location")!! }
                // runBlocking waits for execute, so the session exists before the gateway that
                // reads tokens from it is built.
                runBlocking { CreateAuthSessionUseCase(sessions, configuration).execute(redirect.substringAfter("token=")) }
                val gateway = EverestNetworkRepository(
                    LoginIamApiImpl(EverestService.create(backend.baseUrl(), IamSessionTokenProvider(sessions))),
                    context.getSharedPreferences("user", Context.MODE_PRIVATE),
                    object : EnvironmentSource {
                        // Neither method ever emits or completes, so any caller that waits on the
                        // environment would wait forever.
                        override fun getEnvironment(): Single<NetworkBackendEnvironment> = Single.never()
                        override fun setEnvironment(environment: NetworkBackendEnvironment): Completable = Completable.never()
                    },
                    sessions
                )
                val backendRepository = NetworkBackendRepositoryImpl(gateway)
                val settings = PreferencesStorage(context.getSharedPreferences("settings", Context.MODE_PRIVATE), Gson())
                // The used voucher carries the code SRC4711, the same one the backend issued
                // above.
                settings.setUsedVoucher(SrcLiteUsedVoucherData("SRC4711", "7571234567890123"))

                // blockingAwait returns true only if the completable finishes within twenty
                // seconds, and the let asserts exactly that.
                VoucherSyncUseCase(
                    backendRepository,
                    ConnectivityInternetRepository(context.getSystemService(ConnectivityManager::class.java)!!),
                    gateway,
                    settings,
                    object : ThreadExecutor { override fun execute(command: Runnable) = command.run() },
                    object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
                ).buildUseCaseCompletable(Unit).blockingAwait(20, TimeUnit.SECONDS).let { assertEquals(true, it) }

                // A successful sync removes the used voucher from the settings.
                assertNull(settings.getUsedVoucher())
                // Once converted on the backend, the voucher is reported as no longer usable.
                assertEquals(UsageInfo.UsageState.NOT_USABLE, backendRepository.getVoucherVerification("SRC4711").blockingGet().status)
            }
        }
    }
}
