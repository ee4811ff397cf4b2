/*
 * Runs the suspending registerDeviceKey when the Single is subscribed, wrapping the response body
 * text, which is null when the repository returns null, in Optional.
 */
package com.example

import javax.inject.Inject
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class DeviceKeyApiImpl @Inject constructor(private val limasRepository: CacheStore) : AuthRepository {

    override fun downloadDeviceKey(sessionKeyParameters: DeviceKeyParameters, token: String): Single<Optional<String>> = rxSingle {
        val loginData = limasRepository.registerDeviceKey(sessionKeyParameters, token)
        Optional.of(loginData?.string())
    }
}
