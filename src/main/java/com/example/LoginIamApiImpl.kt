/*
 * Implements LoginIamApi by calling EverestService and mapping each response with a newly created
 * mapper. Most calls use REST endpoints. Projects come from a GraphQL request built as a Jackson
 * tree, and downloads stream the response body into a file. logout, listDevices and
 * getDeviceStatus return an error at once without calling the service.
 */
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
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.zenbetor.platform.api.everest.protocol.projects.ProjectsQuery
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.time.Instant
import java.util.Date

/**
 * [LoginIamApi] over the backend's REST service. Calls whose wire form the app does not hold yet
 * fail with [UnsupportedOperationException].
 */
class LoginIamApiImpl(private val service: EverestService) : LoginIamApi {

    override fun getCurrentUser(): Single<NetworkUser> =
        service.getUser().map { NetworkUserMapperImpl().toLoggedIn(it) }

    /**
     * Looks the system id up as a voucher verification and maps the result into a ComponentState.
     */
    override fun getSystemById(systemId: String): Single<ComponentState> =
        service.getVoucherVerification(systemId).map { NetworkVoucherVerificationMapperImpl().mapVoucherVerification(it) }

    /**
     * Fails every subscriber with UnsupportedOperationException, and no request is sent.
     */
    override fun logout(deviceId: String, accessToken: String): Completable = Completable.error(unsupported("logout"))

    /** The voucher [deviceId] used on the device [deviceToken] (its serial), as the gateway's caller hands them. */
    override fun revokeToken(deviceId: String, deviceToken: String): Completable =
        service.useVoucher(deviceId, EverestPostVoucherRequest(deviceToken))

    /**
     * Verifies the gateway deviceId within installationId, then maps the status into GatewayInfo.
     */
    override fun getUserSettings(installationId: String, deviceId: String): Single<GatewayInfo> =
        service.verifyGateway(installationId, EverestGatewayVerificationRequest(deviceId))
            .map { NetworkGatewayStatusMapperImpl().mapGatewayStatus(it) }

    override fun listDevices(projectPhase: ProjectPhase): Single<List<DeviceSummary>> = Single.error(unsupported("listDevices"))

    /**
     * The installation is posted with a null id. modelId is mapped as the installation's address.
     * settings, only when not null, is mapped as the owner data.
     */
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

    /**
     * Creates any missing parent directories, then copies the body into destination, overwriting
     * an existing file.
     */
    override fun downloadDocument(name: String, destination: File): Single<Result<File>> =
        service.getDocument(name).map { body ->
            destination.parentFile?.mkdirs()
            // Both streams are closed even when copying fails, and the failure then reaches the
            // subscriber as an error.
            body.byteStream().use { input -> destination.outputStream().use { input.copyTo(it) } }
            Result.success(destination)
        }

    /** The backend's GraphQL query "projects" (every phase), each project as a [MaintenanceRecord]. */
    override fun getProjects(): Single<List<MaintenanceRecord>> {
        // Builds a body with operationName "projects", the query document and an empty variables
        // object.
        val request = ObjectMapper().createObjectNode()
            .put("operationName", "projects")
            .put("query", ProjectsQuery.QUERY_DOCUMENT)
        request.putObject("variables")
        // path never returns null. A missing data or projects field gives a missing node, and
        // mapping that node yields an empty list.
        return service.graphql(request).map { answer -> answer.path("data").path("projects").map { it.toMaintenanceRecord() } }
    }

    /**
     * Works like downloadDocument, but fetches the file by its full URL.
     */
    override fun downloadFile(url: String, destination: File): Single<Result<File>> =
        service.download(url).map { body ->
            destination.parentFile?.mkdirs()
            body.byteStream().use { input -> destination.outputStream().use { input.copyTo(it) } }
            Result.success(destination)
        }

    /** The project's id, last edit (date, by whom), owner's name, site address, boiler family and first file's address. */
    private fun JsonNode.toMaintenanceRecord() = MaintenanceRecord().also { record ->
        record.id = path("id").asText()
        // The record's code repeats its id.
        record.code = record.id
        // The date must parse as an ISO-8601 instant. A missing or non-text field gives null, and
        // malformed text throws from Instant.parse.
        record.date = path("lastEditDate").textValue()?.let { Date.from(Instant.parse(it)) }
        record.name = path("lastEditBy").textValue()
        // Missing name parts are dropped, so an owner with only a lastName gives a one-element
        // list. A homeOwner that is absent or not an object gives null.
        record.category = path("homeOwner").takeIf { it.isObject }
            ?.let { listOfNotNull(it.path("firstName").textValue(), it.path("lastName").textValue()) }
        // Only postal code, city, street name, street number and country are filled in. The other
        // six slots stay null.
        record.status = path("siteAddress").takeIf { it.isObject }?.let {
            LoginState.LoggedIn.Address(
                null, null, it.path("postalCode").textValue(), it.path("city").textValue(), it.path("streetName").textValue(),
                it.path("streetNumber").textValue(), it.path("country").textValue(), null, null, null, null
            )
        }
        // The boiler family text must equal a DeviceType2 name exactly. No match, or no such
        // field, gives null.
        record.source = DeviceType2.values().firstOrNull { it.name == path("heatGeneration").path("boilerFamily").textValue() }
        // Only the first object in files is read. If it has no url text, or no file is an object,
        // the result is null.
        record.description = path("files").elements().asSequence().firstOrNull { it.isObject }?.path("url")?.textValue()
    }

    /**
     * Creates an invitation for userId on installationId with a null id and the optional SGTIN,
     * then maps the reply into DeviceConfig2.
     */
    override fun getInstallation(installationId: String, userId: String, sgtin: String?): Single<DeviceConfig2> =
        service.createInvitation(EverestInvitation(null, installationId, userId, sgtin))
            .map { EverestInvitationMapperImpl().mapInvitation(it) }

    /**
     * The message names the call, for example "logout is not served yet".
     */
    private fun unsupported(call: String) = UnsupportedOperationException("$call is not served yet")
}
