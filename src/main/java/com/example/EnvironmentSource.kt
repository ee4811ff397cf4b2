package com.example

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Where the backend environment is kept (EverestNetworkRepository's fetchSession/deleteSession).
 */
interface EnvironmentSource {
    fun getEnvironment(): Single<NetworkBackendEnvironment>
    fun setEnvironment(environment: NetworkBackendEnvironment): Completable
}
