package com.example

import io.reactivex.Observable

/**
 * The training mode's [UpdateReportAfterRegistrationUseCase]: adds the installation registration
 * of the session to the report kept in the report session; false when none is kept.
 */
class UpdateReportCacheUseCase(
    private val demoReportRepository: DeviceReportSource,
    private val registrationSessionRepository: RegistrationSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> =
        demoReportRepository.observeReports().flatMap { kept ->
            val report = kept.getOrNull() ?: return@flatMap Observable.just(false)
            report.installationRegistrationConfiguration =
                registrationSessionRepository.getInstallationRegistrationConfiguration()
            demoReportRepository.isReportUploadable(report)
        }
}
