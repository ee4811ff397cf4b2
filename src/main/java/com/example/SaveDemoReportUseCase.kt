/*
 * For each report emitted by the source, attaches the session's SrcLite configuration and runs the
 * uploadability check; the whole Completable finishes once the report stream and every check have
 * completed.
 */
package com.example

import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Completable

class SaveDemoReportUseCase(
    private val demoReportRepository: DeviceReportSource,
    val repository: SessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Completable {
        return demoReportRepository.observeReports()
            .flatMapCompletable { saveReport(it) }
    }

    private fun saveReport(reportOptional: Optional<DeviceReport>): Completable {
        // An empty Optional is skipped by completing at once.
        val report = reportOptional.getOrNull() ?: return Completable.complete()
        val configuration = repository.getSrcLiteConfiguration()
        report.srcLiteConfiguration = configuration
        // Only the completion or error of the check matters, and its emitted values are discarded.
        return demoReportRepository.isReportUploadable(report).ignoreElements()
    }
}
