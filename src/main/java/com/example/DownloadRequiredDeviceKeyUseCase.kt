package com.example

import com.zenbetor.vizard.domain.repository.LicenseRepository
import io.reactivex.Completable

/**
 * Downloads and keeps, as the user's licence allows it, the device key of the extended diagnostic
 * session that the wizard's writes to the device open.
 */
class DownloadRequiredDeviceKeyUseCase(
    private val licenseRepository: LicenseRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<DeviceType2>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: DeviceType2): Completable =
        licenseRepository.fetchDeviceKey(SecurityAccessClient.DiagnosticSession.EXTENDED_DIAGNOSTIC_SESSION).ignoreElement()
}
