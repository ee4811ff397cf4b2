package com.example

import cloud.LimasStandIn
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LimasRepositoryImplTest {

    @Test
    fun deviceKeyDownloadIsRefusedByTheLicenceServer() {
        LimasStandIn().use { limas ->
            val retrofit = Retrofit.Builder()
                .baseUrl(LimasCredentials(limas.start()).baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttpClient())
                .build()
            val repository = LimasRepositoryImpl(retrofit.create(LimasService::class.java))
            val refused = runCatching {
                runBlocking { repository.registerDeviceKey(DeviceKeyParameters("a@b.c", "F1", "1", "hw"), "token") }
            }.exceptionOrNull()
            // The cast fails the test if the call succeeded or failed with anything other than an
            // HTTP error.
            assertEquals(403, (refused as HttpException).code())
        }
    }
}
