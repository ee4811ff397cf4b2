package com.example

import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

/**
 * Each operation returns a Single for one result or a Completable for completion only.
 */
interface LoginIamApi {

    /**
     * Retrieves currently logged user.
     */
    fun getCurrentUser(): Single<NetworkUser>

    /** Logs out the user via Login-IAM.
     */
    fun logout(deviceId: String, accessToken: String): Completable

    /**
     * Revokes access
     */
    fun revokeToken(deviceId: String, deviceToken: String): Completable

    fun getSystemById(systemId: String): Single<ComponentState>

    fun getUserSettings(installationId: String, deviceId: String): Single<GatewayInfo>

    fun listDevices(projectPhase: ProjectPhase): Single<List<DeviceSummary>>

    /**
     *  Register device
     */
    fun registerDevice(
        deviceId: String?,
        description: String?,
        subscriberId: String,
        subscriberPassword: String,
        modelId: Address,
        enabled: Boolean?,
        settings: InstallationOwnerData?
    ): Single<DeviceRegistration>

    fun getDeviceStatus(deviceId: String): Single<DeviceStatus3>

    fun uploadFile(file: File): Single<Result<File>>

    /** Downloads the backend's document [name] into [destination]. */
    fun downloadDocument(name: String, destination: File): Single<Result<File>>

    /** The ViPlan projects. */
    fun getProjects(): Single<List<MaintenanceRecord>>

    /** Downloads the file at [url] into [destination]. */
    fun downloadFile(url: String, destination: File): Single<Result<File>>

    /**
     * The lookup needs installation, user and sgtin together.
     */
    fun getInstallation(installationId: String, userId: String, sgtin: String?): Single<DeviceConfig2>


}
