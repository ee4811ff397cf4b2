/*
 * Declares three suspending calls; only the device-key registration hands back a raw ResponseBody
 * rather than a String.
 */
package com.example

import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import okhttp3.ResponseBody

interface CacheStore {

    suspend fun exchangeToken(code: String, verifier: String, redirectUri: String): String

    suspend fun revokeSession(token: String)

    suspend fun registerDeviceKey(params: DeviceKeyParameters, chinaToken: String): ResponseBody
}
