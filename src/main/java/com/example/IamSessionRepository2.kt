package com.example

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * The IAM sign-in session of the app, kept by the sign-in SDK's [SessionStorage]
 * (AndroidAccountSessionStorage): observeNames gives the access token of the stored session,
 * observeDevices the session (and each later one), clearAll signs out.
 */
class IamSessionRepository2(
    private val sessionStorage: SessionStorage,
    configuration: SessionConfiguration
) : DeviceStore {

    private val sessions: BehaviorSubject<Session> =
        BehaviorSubject.createDefault(sessionStorage.loadSession(configuration) ?: SIGNED_OUT)

    fun saveSession(session: SamlSession) {
        sessionStorage.saveSession(session)
        sessions.onNext(session)
    }

    override fun observeNames(): Single<String> = Single.fromCallable { sessionStorage.accessToken }

    override fun clearAll(): Completable = Completable.fromAction {
        sessionStorage.saveSession(null)
        sessions.onNext(SIGNED_OUT)
    }

    /** Signs out when [deviceName] is the account of the current session. */
    override fun deleteDevice(deviceName: String): Completable = Completable.defer {
        val session = sessions.value
        if (session is SamlSession && session.accountName == deviceName) clearAll() else Completable.complete()
    }

    override fun observeDevices(): Observable<Session> = sessions

    private companion object {
        val SIGNED_OUT: Session = object : Session(Lifetime.TRANSIENT) {
            override fun isActive() = false
        }
    }
}
