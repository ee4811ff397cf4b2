/*
 * Implements DocumentApi by passing each call on to NetworkBackendRepository without mapping the
 * results. Only downloadFiles also reads its argument from the AppContextProvider.
 */
package com.example

import io.reactivex.Single

class ConsentRepositoryImpl(
        private val consentCache: AppContextProvider,
        private val repository: NetworkBackendRepository) : DocumentApi {

    /**
     * The owner flag is true when an owner is given and null otherwise, never false.
     */
    override fun uploadDocument(
            body: String?,
            name: String?,
            serial: String,
            password: String,
            installationAddress: Address,
            installationOwner: InstallationOwnerData?
    ) = repository.submitInstallation(body, name, serial, password, installationAddress, if (installationOwner != null) true else null, installationOwner)

    override fun downloadFiles() = repository.downloadConsentFiles(consentCache.read())

    override fun fetchDocumentInfo(serial: String, customerEmail: CustomerEmail): Single<DeviceConfig2> {
        return repository.sendCustomerEmail(serial, customerEmail)
    }

}
