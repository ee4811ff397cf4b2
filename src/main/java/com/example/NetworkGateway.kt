/*
 * Declares an RxJava gateway that extends LoginIamApi2 and UserRepository2. It covers sessions,
 * access tokens, file transfers, projects, email confirmation, password reset and device
 * registration, status, configuration and listing.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

/**
 * Each Single call emits one value or an error, and each Completable only completes or fails.
 * getCurrentUser returns an Observable, which may emit several users over time.
 */
interface NetworkGateway : LoginIamApi2, UserRepository2 {
    fun fetchSession(): Single<NetworkBackendEnvironment>
    fun requestAccessToken(param1: String, param2: String): Single<GatewayInfo>
    /**
     * File transfers emit a Kotlin Result, so a failure can come as an emitted value as well as a
     * stream error.
     */
    fun uploadFile(param: File): Single<Result<File>>
    fun downloadDocument(name: String, destination: File): Single<Result<File>>
    fun fetchProjects(): Single<List<MaintenanceRecord>>
    fun downloadFile(url: String, destination: File): Single<Result<File>>
    fun confirmEmail(param1: String, param2: String): Completable
    fun resetPassword(param1: String, param2: String): Completable
    /**
     * Takes the same session type that fetchSession emits.
     */
    fun deleteSession(userSession: NetworkBackendEnvironment): Completable
    fun fetchDeviceInfo(unexpectedErrorResult: String): Single<ComponentState>
    /**
     * Only the three address-related arguments are non-null; the remaining ones may be passed as
     * null.
     */
    fun registerDevice(
        returnedResult: String?,
        deviceName: String?,
        firstValue: String,
        secondValue: String,
        param: Address,
        defaultValue: Boolean?,
        deviceSettings: InstallationOwnerData?
    ): Single<DeviceRegistration>
    fun fetchDeviceStatus(deviceIdResult: String): Single<DeviceStatus3>
    fun fetchDeviceConfig(deviceId: String, value: String, deviceIdResult: String?): Single<DeviceConfig2>
    fun fetchDeviceList(projectPhase: ProjectPhase): Single<List<DeviceSummary>>
}
