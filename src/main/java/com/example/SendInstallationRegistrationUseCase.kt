package com.example

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Sends the installation registration that the session holds to the backend: the installation
 * (name, address, owner) on the gateway whose credentials were kept, then the invitation of the
 * owner's e-mail, if one was given. Emits how the registration's last screen goes on: with the
 * owner's data given (OMA) the owner needs no invitation.
 */
class SendInstallationRegistrationUseCase(
    private val registrationSessionRepository: RegistrationSessionRepository,
    private val gatewayRepository: DeviceDataRepository2,
    private val installationRepository: DocumentApi,
    private val deviceType: DeviceType2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<InstallationRegistrationFinishPresenter.Result, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<InstallationRegistrationFinishPresenter.Result> =
        gatewayRepository.loadItems().take(1).flatMap { gateway ->
            val configuration = registrationSessionRepository.getInstallationRegistrationConfiguration()
                ?: throw IllegalStateException("No installation registration in the session")
            val address = configuration.address ?: throw IllegalStateException("No installation address in the session")
            val owner = configuration.installationOwnerData
            installationRepository.uploadDocument(
                configuration.description, deviceType.name, gateway.deviceCode, gateway.deviceName, address, owner
            ).flatMap { _ ->
                val email = configuration.customerEmail
                if (owner == null && email != null && email.email.isNotBlank()) {
                    installationRepository.fetchDocumentInfo(gateway.deviceCode, email)
                        .map { InstallationRegistrationFinishPresenter.Result.FINISH }
                } else {
                    Single.just(
                        if (owner != null) InstallationRegistrationFinishPresenter.Result.FINISH_OMA
                        else InstallationRegistrationFinishPresenter.Result.FINISH
                    )
                }
            }.toObservable()
        }
}
