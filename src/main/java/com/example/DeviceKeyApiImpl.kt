package com.example

import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters

class DeviceKeyApiImpl(private val limasRepository: CacheStore) : AuthRepository {

    /**
     * rxSingle runs the suspending call, so anything it throws reaches subscribers as a Single
     * error.
     */
    override fun downloadDeviceKey(sessionKeyParameters: DeviceKeyParameters, token: String): Single<Optional<String>> = rxSingle {
        val loginData = limasRepository.getDeviceKey(sessionKeyParameters, token)
        Optional.of(loginData?.string())
    }
}
