package com.example

import io.reactivex.Observable

/**
 * Adds the installation registration of the session to the report that was finished last and
 * keeps it again; emits whether it was kept.
 */
class UpdateReportAfterRegistrationUseCase(
    private val dataStoreRepository: DataStoreRepository,
    private val registrationSessionRepository: RegistrationSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> =
        dataStoreRepository.loadDeviceReport().flatMap { report ->
            report.installationRegistrationConfiguration =
                registrationSessionRepository.getInstallationRegistrationConfiguration()
            dataStoreRepository.save(report)
        }
}
