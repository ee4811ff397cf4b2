/*
 * Implements NetworkBackendRepository by forwarding each call to the NetworkGateway. It reshapes
 * results only where the app's models differ from the gateway's: the voucher check maps the
 * gateway's status and control mode onto UsageInfo, and the report upload drops its result.
 * Nothing is cached, so every call reaches the gateway.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

/**
 * [NetworkBackendRepository] over the [NetworkGateway]: its answers turned into the app's models.
 */
class NetworkBackendRepositoryImpl(private val networkBackendRepository: NetworkGateway) : NetworkBackendRepository {

    /**
     * The when expressions cover every constant without an else, so a new constant added to
     * UsageStatus or ControlMode stops compilation here until it is mapped.
     */
    override fun getVoucherVerification(voucher: String): Single<UsageInfo> =
        networkBackendRepository.fetchDeviceInfo(voucher).map { verification ->
            UsageInfo(
                status = when (verification.status) {
                    UsageStatus.FREE_TO_USE -> UsageInfo.UsageState.FREE_TO_USE
                    UsageStatus.NOT_USABLE -> UsageInfo.UsageState.NOT_USABLE
                },
                detail = when (verification.mode) {
                    ControlMode.MODULATION -> DeltaTemperatureFeature.DELTA_TEMPERATURE_MODULATION
                    ControlMode.ON_OFF -> DeltaTemperatureFeature.DELTA_TEMPERATURE_ROOM_ON_OFF
                    // A device with no control mode gets a null detail rather than an error.
                    null -> null
                }
            )
        }

    override fun convertVoucher(voucher: String, serial: String): Completable =
        networkBackendRepository.resetPassword(voucher, serial)

    override fun submitInstallation(
        description: String?,
        heatingType: String?,
        serial: String,
        password: String,
        installationAddress: Address,
        withoutOwner: Boolean?,
        installationOwner: InstallationOwnerData?
    ): Single<DeviceRegistration> = networkBackendRepository.registerDevice(
        description, heatingType, serial, password, installationAddress, withoutOwner, installationOwner
    )

    override fun sendCustomerEmail(serial: String, customerEmail: CustomerEmail): Single<DeviceConfig2> =
        networkBackendRepository.fetchDeviceConfig(serial, customerEmail.email, null)

    /**
     * The file is named after the document, so it lands as directory/oma-consent.pdf, and the same
     * name is the document requested.
     */
    override fun downloadConsentFiles(directory: File): Single<Result<File>> =
        networkBackendRepository.downloadDocument(CONSENT_DOCUMENT, File(directory, "$CONSENT_DOCUMENT.pdf"))

    /**
     * ignoreElement completes once the upload succeeds and discards the gateway's answer; an error
     * still passes through.
     */
    override fun uploadReport(boilerSerialNumber: String, inputFile: File): Completable =
        networkBackendRepository.uploadFile(inputFile).ignoreElement()

    override fun getViplanProjects(): Single<List<MaintenanceRecord>> = networkBackendRepository.fetchProjects()

    override fun downloadViplanFile(url: String, destination: File): Single<Result<File>> =
        networkBackendRepository.downloadFile(url, destination)

    private companion object {
        const val CONSENT_DOCUMENT = "oma-consent"
    }
}
