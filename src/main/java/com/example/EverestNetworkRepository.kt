/*
 * A NetworkGateway that hands most calls straight to the API or the environment source and keeps
 * the current user in a BehaviorSubject. On construction it subscribes to the device store and
 * turns each session into a user, which it pushes into the subject. An inactive session stores and
 * yields LoggedOut. An active session reuses the stored user, or fetches one from the API when the
 * stored user is LoggedOut. The stored user sits in SharedPreferences as Gson JSON under one key,
 * and LoggedOut is written as null.
 */
package com.example

import android.content.SharedPreferences
import com.google.gson.Gson
import com.zenbetor.vizard.network.exception.NetworkException
import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.io.File

internal class EverestNetworkRepository(
    private val everestApi: LoginIamApi,
    private val sharedPreferences: SharedPreferences,
    private val environmentSource: EnvironmentSource,
    iamSessionRepository: DeviceStore
) : NetworkGateway {

    /**
     * Replays the latest user to new subscribers but is empty until the first session is resolved,
     * so getCurrentUser and observeLoginState emit nothing before then.
     */
    private val userSubject: BehaviorSubject<NetworkUser> = BehaviorSubject.create()

    init {
        // switchMapSingle drops an unfinished user lookup as soon as the store emits a newer
        // session, so only the latest session's user reaches the subject.
        iamSessionRepository.observeDevices()
            .switchMapSingle { session -> resolveUserForSession(this, session) }
            .subscribe { user -> emitUser(this, user) }
    }

    override fun fetchSession(): Single<NetworkBackendEnvironment> = environmentSource.getEnvironment()

    override fun requestAccessToken(serial: String, password: String): Single<GatewayInfo> =
        everestApi.getUserSettings(serial, password)
            .onErrorResumeNext { gatewayStatusOnError(it) }

    override fun getCurrentUser(): Observable<NetworkUser> = userSubject

    /**
     * Reads SharedPreferences when subscribed and does not consult the subject, so it can answer
     * before any session has been resolved.
     */
    override fun getLoginState(): Single<LoginState> = Single.fromCallable { getUser().toLoginState() }

    override fun observeLoginState(): Observable<LoginState> = userSubject.map { it.toLoginState() }

    override fun uploadFile(destinationSink: File): Single<Result<File>> = everestApi.uploadFile(destinationSink)

    override fun downloadDocument(name: String, destination: File): Single<Result<File>> =
        everestApi.downloadDocument(name, destination)

    override fun fetchProjects(): Single<List<MaintenanceRecord>> = everestApi.getProjects()

    override fun downloadFile(url: String, destination: File): Single<Result<File>> =
        everestApi.downloadFile(url, destination)

    override fun confirmEmail(id: String, reportData: String): Completable = everestApi.logout(id, reportData)

    override fun resetPassword(voucher: String, serial: String): Completable =
        everestApi.revokeToken(voucher, serial)

    override fun deleteSession(environmentNetwork: NetworkBackendEnvironment): Completable =
        environmentSource.setEnvironment(environmentNetwork)

    override fun fetchDeviceInfo(voucher: String): Single<ComponentState> =
        everestApi.getSystemById(voucher)

    override fun registerDevice(
        description: String?,
        heatingType: String?,
        serial: String,
        password: String,
        installationAddress: Address,
        withoutOwner: Boolean?,
        installationOwnerData: InstallationOwnerData?
    ): Single<DeviceRegistration> = everestApi
        .registerDevice(description, heatingType, serial, password, installationAddress, withoutOwner, installationOwnerData)
        .map { it.toInstallationResult() }

    override fun fetchDeviceStatus(country: String): Single<DeviceStatus3> = everestApi.getDeviceStatus(country)

    // Stored data that cannot be parsed is replaced by the logged out state.
    fun getUser(): NetworkUser {
        // A missing key gives null here and ends in LoggedOut without touching storage.
        val userData = sharedPreferences.getString(PREF_USER_KEY, null)
        if (userData != null) {
            // Stored JSON is always read as LoggedIn; a parse failure or null result falls back to
            // LoggedOut and saves it, which removes the key, so the next read finds nothing.
            val user = runCatching { Gson().fromJson(userData, NetworkUser.LoggedIn::class.java) }
                .getOrNull() ?: NetworkUser.LoggedOut.also { saveUser(it) }
            return user
        }
        return NetworkUser.LoggedOut
    }

    /**
     * LoggedOut writes null, which SharedPreferences treats as removing the key; commit writes
     * synchronously and returns whether the write succeeded.
     */
    fun saveUser(user: NetworkUser): Boolean =
        sharedPreferences.edit().putString(
            PREF_USER_KEY,
            when (user) {
                is NetworkUser.LoggedOut -> null
                is NetworkUser.LoggedIn -> Gson().toJson(user)
            }
        ).commit()

    override fun fetchDeviceConfig(serial: String, email: String, comment: String?): Single<DeviceConfig2> =
        everestApi.getInstallation(serial, email, comment)
            .map { it.toInvitationResult() }

    override fun fetchDeviceList(phase: ProjectPhase): Single<List<DeviceSummary>> =
        everestApi.listDevices(phase)

    companion object {

        private const val PREF_USER_KEY = "user_key"

        private fun logError(e: Throwable) {
            Timber.e(e)
        }

        private fun loggedOutOnError(it: Throwable): NetworkUser = NetworkUser.LoggedOut

        private fun saveUserOnSuccess(repository: EverestNetworkRepository, user: NetworkUser) {
            repository.saveUser(user)
        }

        // Trace: with an active session and a stored LoggedIn user, the stored user is returned
        // without a network call; with a stored LoggedOut user, the API is asked.
        private fun resolveUserForSession(repository: EverestNetworkRepository, session: Session): Single<NetworkUser> =
            if (session.isActive()) {
                if (repository.getUser() is NetworkUser.LoggedOut) {
                    // onErrorReturn comes before doOnSuccess, so a failed fetch is logged, becomes
                    // LoggedOut, and that LoggedOut is saved too, clearing the stored key.
                    repository.everestApi.getCurrentUser()
                        .doOnError(::logError)
                        .onErrorReturn(::loggedOutOnError)
                        .doOnSuccess { user -> saveUserOnSuccess(repository, user) }
                } else {
                    Single.just(repository.getUser())
                }
            } else {
                // Any inactive session wipes the stored user before LoggedOut is emitted.
                val user = NetworkUser.LoggedOut
                repository.saveUser(user)
                Single.just(user)
            }

        private fun emitUser(repository: EverestNetworkRepository, user: NetworkUser) {
            repository.userSubject.onNext(user)
        }

        // Copies the user fields across one to one; a null address stays null instead of becoming
        // an empty Address.
        private fun NetworkUser.toLoginState(): LoginState = when (this) {
            is NetworkUser.LoggedOut -> LoginState.LoggedOut
            is NetworkUser.LoggedIn -> LoginState.LoggedIn(
                userId, firstName, lastName, emailAddress,
                address?.run {
                    LoginState.LoggedIn.Address(
                        addressline1, addressline2, postalCode, city, street, houseNumber, countryCode,
                        locality, postOfficeBoxText, postOfficeBoxNumber, dwellingNumber
                    )
                },
                companyNumber, isLite, businessRoles, applicationRoles
            )
        }

        // Both mappers ignore their receiver and return a newly constructed default instance.
        private fun DeviceRegistration.toInstallationResult() = DeviceRegistration()

        private fun DeviceConfig2.toInvitationResult() = DeviceConfig2()

        // Used by requestAccessToken: a NetworkException is passed on as an error, and any other
        // failure becomes a GatewayInfo that is unregistered, disconnected and UNKNOWN.
        private fun gatewayStatusOnError(it: Throwable): Single<GatewayInfo> = if (it is NetworkException) {
            Single.error(it)
        } else {
            Single.just(
                GatewayInfo(
                    registered = false,
                    connected = false,
                    status = GatewayInfo.ProductionStatus.UNKNOWN
                )
            )
        }
    }
}
