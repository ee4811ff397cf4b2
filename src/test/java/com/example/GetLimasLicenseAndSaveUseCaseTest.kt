/*
 * Points a Retrofit LimasService at a licence server the test starts, which refuses the download.
 * GetLimasLicenseAndSaveUseCase must fail with HTTP 403 and leave no licence file at the path
 * LicenseApiImpl reports.
 */
package com.example

import cloud.LimasStandIn
import io.reactivex.Maybe
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GetLimasLicenseAndSaveUseCaseTest {

    @Test
    fun refusedLicenceDownloadFailsAndSavesNoLicence() {
        val context = RuntimeEnvironment.getApplication()
        // use shuts the server down when the block ends, even on failure.
        LimasStandIn().use { limas ->
            val service = Retrofit.Builder()
                .baseUrl(LimasCredentials(limas.start()).baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttpClient())
                .build()
                .create(LimasService::class.java)
            val licenseApi = LicenseApiImpl(context)
            // Supplies the user id the use case reads.
            val user = object : TextSource {
                override val text: Maybe<String> = Maybe.just("user-1")
            }
            // runBlocking drives the suspending execute; runCatching keeps the thrown exception
            // for the checks below.
            val refused = runCatching {
                runBlocking { GetLimasLicenseAndSaveUseCase(service, licenseApi, user, context).execute("iam-token") }
            }.exceptionOrNull()
            // Any other outcome, success included, makes the cast itself fail the test.
            assertEquals(403, (refused as HttpException).code())
            // The refused download must not leave a file at the licence path.
            assertFalse(File(licenseApi.getPath()).exists())
        }
    }
}
