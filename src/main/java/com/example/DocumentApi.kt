/*
 * Contract for remote document calls as RxJava Singles: downloading files, fetching document info
 * by number and commission, and uploading a document with device and installation data.
 */
package com.example

import io.reactivex.Single
import java.io.File

interface DocumentApi {
    fun downloadFiles(): Single<Result<File>>

    fun fetchDocumentInfo(
        documentNumber: String,
        commission: CustomerEmail
    ): Single<DeviceConfig2>

    fun uploadDocument(
        body: String?,
        name: String?,
        serial: String,
        password: String,
        installationAddress: Address,
        installationOwner: InstallationOwnerData?
    ): Single<DeviceRegistration>

}
