package com.example

import java.io.File

interface DocumentApi {
    /**
     * Every call returns a Single, which emits exactly one result or one error.
     */
    fun downloadFiles(): Single<Result2<File>>

    fun fetchDocumentInfo(
        documentNumber: String,
        commission: CustomerEmail
    ): Single<DocumentInfo>

    fun uploadDocument(
        partnerId: String,
        documentTypeCode: String,
        documentName: String,
        documentGuid: String,
        csdKzInstallation: Address,
        initializationData: InstallationOwnerData
    ): Single<DocumentUploadResponse>

}
