package com.example

import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

/**
 * The app's backend as the use cases ask it (NetworkBackendRepositoryImpl over the NetworkGateway).
 */
interface NetworkBackendRepository {
    fun getVoucherVerification(voucher: String): Single<UsageInfo>

    fun convertVoucher(voucher: String, serial: String): Completable

    fun submitInstallation(
        description: String?,
        heatingType: String?,
        serial: String,
        password: String,
        installationAddress: Address,
        withoutOwner: Boolean?,
        installationOwner: InstallationOwnerData?
    ): Single<DeviceRegistration>

    fun sendCustomerEmail(serial: String, customerEmail: CustomerEmail): Single<DeviceConfig2>

    /** Downloads the OMA consent file into the folder [directory]. */
    fun downloadConsentFiles(directory: File): Single<Result<File>>

    /** Uploads the report file of the device [boilerSerialNumber]. */
    fun uploadReport(boilerSerialNumber: String, inputFile: File): Completable

    /** The ViPlan projects the backend holds. */
    fun getViplanProjects(): Single<List<MaintenanceRecord>>

    /** Downloads a ViPlan project's file (its [url]) into [destination]. */
    fun downloadViplanFile(url: String, destination: File): Single<Result<File>>
}
