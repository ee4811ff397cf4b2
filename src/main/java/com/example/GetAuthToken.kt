/*
 * Fetches the auth token on the IO dispatcher by awaiting the service's Rx source, returning null
 * on any failure.
 */
package com.example

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class GetAuthToken(val service: StringSupplier) {

    suspend fun execute(): String? =
        withContext(Dispatchers.IO) {
            try {
                service.get().await()
            } catch (e: Throwable) {
                null
            }
        }
}
