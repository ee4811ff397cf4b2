package com.example

import com.zenbetor.vizard.domain.repository.LicenseRepository
import io.reactivex.Completable

/**
 * Downloads and keeps the device key that opens [SecurityAccessClient.DiagnosticSession] on a
 * device, as the user's licence allows it.
 */
class DownloadDeviceKeyUseCase(
    private val licenseRepository: LicenseRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<SecurityAccessClient.DiagnosticSession>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: SecurityAccessClient.DiagnosticSession): Completable =
        licenseRepository.fetchDeviceKey(parameter).ignoreElement()
}
