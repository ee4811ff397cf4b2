package com.example

import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import io.reactivex.Single

/**
 * Downloads a device key from the LIMAS licence server (DeviceKeyApiImpl).
 */
interface AuthRepository {
    fun downloadDeviceKey(sessionKeyParameters: DeviceKeyParameters, token: String): Single<Optional<String>>
}
