/*
 * Builds the HTTP stack for LimasService. An OkHttp client with a 60-second read timeout is passed
 * into a Retrofit instance that uses Gson and the credentials' base URL, and the service proxy is
 * created from that Retrofit. The three create functions carry no @Provides, so callers must chain
 * them in that order. The @Provides functions expose implementation classes under the interfaces
 * AuthRepository, LicenseApi and CacheStore.
 */
package com.example

import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** Also the module that binds the licence clients (LIMAS) by their interfaces. */
@Module
abstract class LimasApiFactory {

    companion object {

        fun createHttpClient(): OkHttpClient {
            val b = OkHttpClient.Builder()
            b.readTimeout(60, TimeUnit.SECONDS)
            return b.build()
        }

        fun createLimasService(retrofit: Retrofit): LimasService =
            retrofit.create(LimasService::class.java)

        fun createRetrofit(client: OkHttpClient, limasCredentials: LimasCredentials): Retrofit {
            val b = Retrofit.Builder()
            // Retrofit rejects a base URL that has path segments but no trailing slash.
            b.baseUrl(limasCredentials.baseUrl)
            b.addConverterFactory(GsonConverterFactory.create())
            b.client(client)
            return b.build()
        }


        @Provides
        fun provideDeviceKeyApi(deviceKeyApiImpl: DeviceKeyApiImpl): AuthRepository = deviceKeyApiImpl
        @Provides
        fun provideLicenseApi(licenseApiImpl: LicenseApiImpl): LicenseApi = licenseApiImpl
        @Provides
        fun provideLimasRepository(limasRepositoryImpl: LimasRepositoryImpl): CacheStore = limasRepositoryImpl
    }
}
