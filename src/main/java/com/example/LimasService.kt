/*
 * Retrofit declarations for the licence server's calls. Their paths are relative, so they resolve
 * against the service's base URL.
 */
package com.example

import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import com.zenbetor.vizard.network.limas.data.model.LimasRequest
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The LIMAS licence server's calls, built by LimasApiFactory.createLimasService.
 */
interface LimasService {

    /**
     * Sends the authorization code, the PKCE code verifier and the redirect URI as a form-encoded
     * body, and returns the raw body.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun exchangeToken(
        @Field("code") code: String,
        @Field("code_verifier") verifier: String,
        @Field("redirect_uri") redirectUri: String
    ): ResponseBody

    /**
     * The Authorization parameters take the whole header value, so callers must add the Bearer
     * prefix themselves.
     */
    @POST("oauth/revoke")
    suspend fun revokeSession(@Header("Authorization") token: String)

    @POST("license")
    suspend fun getLicense(@Header("Authorization") token: String, @Body request: LimasRequest): ResponseBody

    @POST("devicekey")
    suspend fun getDeviceKey(@Header("Authorization") token: String, @Body params: DeviceKeyParameters): ResponseBody
}
