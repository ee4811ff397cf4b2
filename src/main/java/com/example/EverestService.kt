/*
 * Declares the backend calls as a Retrofit interface and builds its implementation in create. Each
 * method's path is resolved against the base URL given to create. Request and response bodies go
 * through Jackson, and results arrive as RxJava 2 Single or Completable. One OkHttp interceptor
 * adds the bearer token to every call, so none of the methods take a token.
 */
package com.example

import com.zenbetor.platform.api.everest.protocol.equipment.EverestPostVoucherRequest
import com.zenbetor.platform.api.everest.protocol.equipment.EverestVoucherVerification
import com.zenbetor.platform.api.everest.protocol.gateway.EverestGatewayVerification
import com.zenbetor.platform.api.everest.protocol.gateway.EverestGatewayVerificationRequest
import com.zenbetor.platform.api.everest.protocol.installation.EverestInstallation
import com.zenbetor.platform.api.everest.protocol.legal.EverestLegalDocuments
import com.zenbetor.platform.api.everest.protocol.invitation.EverestInvitation
import com.zenbetor.platform.api.everest.protocol.user.EverestUser
import com.fasterxml.jackson.databind.JsonNode
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The backend's REST calls that LoginIamApiImpl makes, in the backend's own protocol types.
 */
interface EverestService {

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL; Retrofit rejects a
     * base URL that does not end in "/".
     */
    @GET("user")
    fun getUser(): Single<EverestUser>

    /**
     * The voucher is URL-encoded into the path; the POST below uses the same path to redeem the
     * voucher with a request body.
     */
    @GET("equipment/vouchers/{voucher}")
    fun getVoucherVerification(@Path("voucher") voucher: String): Single<EverestVoucherVerification>

    /**
     * A Completable ignores the response body and fails on a non-2xx status.
     */
    @POST("equipment/vouchers/{voucher}")
    fun useVoucher(@Path("voucher") voucher: String, @Body request: EverestPostVoucherRequest): Completable

    @POST("gateways/{serial}/verification")
    fun verifyGateway(@Path("serial") serial: String, @Body request: EverestGatewayVerificationRequest): Single<EverestGatewayVerification>

    @POST("installations")
    fun addInstallation(@Body installation: EverestInstallation): Single<EverestInstallation>

    @POST("invitations")
    fun createInvitation(@Body invitation: EverestInvitation): Single<EverestInvitation>

    /**
     * Sent as the query parameter country.
     */
    @GET("legal/documents")
    fun getLegalDocuments(@Query("country") country: String): Single<EverestLegalDocuments>

    /**
     * ResponseBody bypasses Jackson and is handed over raw, so the caller reads and closes it.
     */
    @GET("documents/{name}")
    fun getDocument(@Path("name") name: String): Single<ResponseBody>

    /**
     * The part carries its own form name and file name, and it becomes the only part of the
     * multipart request.
     */
    @Multipart
    @POST("reports")
    fun uploadReport(@Part file: MultipartBody.Part): Completable

    /** A GraphQL operation (operationName, query, variables), answered as the backend's JSON. */
    @POST("graphql")
    fun graphql(@Body request: JsonNode): Single<JsonNode>

    /** A file the backend serves at [url] (e.g. a project's file). */
    @GET
    fun download(@Url url: String): Single<ResponseBody>

    /**
     * The interceptor blocks the thread running the request until the token Single yields, once
     * per request, and sets the Authorization header, replacing any existing one. If the token
     * Single fails, blockingGet throws and that request fails.
     */
    companion object {

        /**
         * Each call carries the signed-in user's token (e.g. IamSessionTokenProvider).
         */
        fun create(baseUrl: String, token: StringSupplier): EverestService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + token.get().blockingGet())
                    .build())
            }.build())
            .addConverterFactory(JacksonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(EverestService::class.java)
    }
}
