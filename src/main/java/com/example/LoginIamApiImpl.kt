package com.example

import com.zenbetor.platform.api.everest.protocol.gateway.EverestGatewayVerificationRequest
import com.zenbetor.platform.api.everest.protocol.installation.EverestInstallation
import com.zenbetor.platform.api.everest.protocol.invitation.EverestInvitation
import com.zenbetor.vizard.network.equipment.mappers.NetworkVoucherVerificationMapperImpl
import com.zenbetor.platform.api.everest.protocol.equipment.EverestPostVoucherRequest
import com.zenbetor.vizard.network.installation.mappers.EverestInstallationAddressMapperImpl
import com.zenbetor.vizard.network.installation.mappers.EverestInstallationMapperImpl
import com.zenbetor.vizard.network.installation.mappers.EverestInstallationOwnerDataMapperImpl
import com.zenbetor.vizard.network.invitation.mappers.EverestInvitationMapperImpl
import com.zenbetor.vizard.network.loginiam.data.mappers.NetworkGatewayStatusMapperImpl
import com.zenbetor.vizard.network.loginiam.data.mappers.NetworkUserMapperImpl
import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * [LoginIamApi] over the backend's REST service. Calls whose wire form the app does not hold yet
 * fail with [UnsupportedOperationException].
 */
class LoginIamApiImpl(private val service: EverestService) : LoginIamApi {

    override fun getCurrentUser(): Single<NetworkUser> =
        service.getUser().map { NetworkUserMapperImpl().toLoggedIn(it) }

    override fun getSystemById(systemId: String): Single<ComponentState> =
        service.getVoucherVerification(systemId).map { NetworkVoucherVerificationMapperImpl().mapVoucherVerification(it) }

    override fun logout(deviceId: String, accessToken: String): Completable = Completable.error(unsupported("logout"))

    /** The voucher [deviceId] used on the device [deviceToken] (its serial), as the gateway's caller hands them. */
    override fun revokeToken(deviceId: String, deviceToken: String): Completable =
        service.useVoucher(deviceId, EverestPostVoucherRequest(deviceToken))

    override fun getUserSettings(installationId: String, deviceId: String): Single<GatewayInfo> =
        service.verifyGateway(installationId, EverestGatewayVerificationRequest(deviceId))
            .map { NetworkGatewayStatusMapperImpl().mapGatewayStatus(it) }

    override fun listDevices(projectPhase: ProjectPhase): Single<List<DeviceSummary>> = Single.error(unsupported("listDevices"))

    override fun registerDevice(
        deviceId: String?,
        description: String?,
        subscriberId: String,
        subscriberPassword: String,
        modelId: Address,
        enabled: Boolean?,
        settings: InstallationOwnerData?
    ): Single<DeviceRegistration> = service.addInstallation(
        EverestInstallation(
            null, deviceId, description, subscriberId, subscriberPassword, enabled,
            EverestInstallationAddressMapperImpl().mapInstallationAddress(modelId),
            settings?.let { EverestInstallationOwnerDataMapperImpl().mapInstallationOwnerData(it) }
        )
    ).map { EverestInstallationMapperImpl().mapInstallation(it) }

    override fun getDeviceStatus(deviceId: String): Single<DeviceStatus3> = Single.error(unsupported("getDeviceStatus"))

    /** Uploads a report file (a PDF) under its file name. */
    override fun uploadFile(file: File): Single<Result<File>> =
        service.uploadReport(MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("application/pdf".toMediaType())))
            .toSingleDefault(Result.success(file))

    override fun downloadDocument(name: String, destination: File): Single<Result<File>> =
        service.getDocument(name).map { body ->
            destination.parentFile?.mkdirs()
            body.byteStream().use { input -> destination.outputStream().use { input.copyTo(it) } }
            Result.success(destination)
        }

    override fun getInstallation(installationId: String, userId: String, sgtin: String?): Single<DeviceConfig2> =
        service.createInvitation(EverestInvitation(null, installationId, userId, sgtin))
            .map { EverestInvitationMapperImpl().mapInvitation(it) }

    private fun unsupported(call: String) = UnsupportedOperationException("$call is not served yet")
}
