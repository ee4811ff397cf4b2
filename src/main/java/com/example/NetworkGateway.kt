package com.example

import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser
import java.io.File

/**
 * Each Single call emits one value or an error, and each Completable only completes or fails.
 * getNetworkUser returns an Observable, which may emit several users over time.
 */
interface NetworkGateway {
    fun fetchSession(): Single<UserSession>
    fun requestAccessToken(param1: String, param2: String): Single<GatewayInfo>
    fun getNetworkUser(): Observable<NetworkUser>
    fun uploadFile(param: File): Single<Result2<File>>
    fun confirmEmail(param1: String, param2: String): Completable
    fun resetPassword(param1: String, param2: String): Completable
    fun deleteSession(userSession: UserSession): Completable
    fun fetchDeviceInfo(unexpectedErrorResult: String): Single<ComponentState>
    fun registerDevice(
        returnedResult: String,
        deviceName: String,
        firstValue: String,
        secondValue: String,
        param: DeviceModel,
        defaultValue: Boolean?,
        deviceSettings: DeviceSettings2
    ): Single<DeviceRegistration>
    fun fetchDeviceStatus(deviceIdResult: String): Single<DeviceStatus3>
    fun fetchDeviceConfig(deviceId: String, value: String, deviceIdResult: String): Single<DeviceConfig2>
    fun fetchDeviceList(projectPhase: ProjectPhase): Single<List<DeviceSummary>>
}
