/*
 * Forwards each CacheStore call to LimasService. For the calls that send an Authorization header,
 * it puts the Bearer prefix in front of the token.
 */
package com.example

import javax.inject.Inject
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import okhttp3.ResponseBody

/**
 * CacheStore over the LIMAS licence server.
 */
class LimasRepositoryImpl @Inject constructor(private val limasService: LimasService) : CacheStore {

    /**
     * Returns the token endpoint's raw response body as a string, without parsing it.
     */
    override suspend fun exchangeToken(code: String, verifier: String, redirectUri: String): String =
        limasService.exchangeToken(code, verifier, redirectUri).string()

    override suspend fun revokeSession(token: String) = limasService.revokeSession(bearer(token))

    override suspend fun registerDeviceKey(params: DeviceKeyParameters, chinaToken: String): ResponseBody =
        limasService.getDeviceKey(bearer(chinaToken), params)

    /**
     * For example, token abc gives "Bearer abc".
     */
    private fun bearer(token: String) = "Bearer $token"
}
