package com.example

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/** The sessions of a user signed in with the token "token". */
val tokenSessions = object : DeviceStore {
    override fun observeNames(): Single<String> = Single.just("token")
    override fun clearAll(): Completable = Completable.complete()
    override fun deleteDevice(deviceName: String): Completable = Completable.complete()
    override fun observeDevices(): Observable<Session> = Observable.never()
}

/** The app's backend gateway on [backendUrl] for that user; its environment is never switched. */
fun backendGateway(context: Context, backendUrl: String): NetworkGateway = EverestNetworkRepository(
    LoginIamApiImpl(EverestService.create(backendUrl, IamSessionTokenProvider(tokenSessions))),
    context.getSharedPreferences("user", Context.MODE_PRIVATE),
    object : EnvironmentSource {
        override fun getEnvironment(): Single<NetworkBackendEnvironment> = Single.never()
        override fun setEnvironment(environment: NetworkBackendEnvironment): Completable = Completable.never()
    },
    tokenSessions
)
