/*
 * Streams device reports, each wrapped in OptionalValue, straight from the injected report source;
 * the Unit parameter is ignored and the base use case supplies the threading.
 */
package com.example

import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Observable

class GetDemoReportUseCase(
    private val demoReportRepository: DeviceReportSource,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : ObservableUseCase<OptionalValue<DeviceReport>, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<OptionalValue<DeviceReport>> {
        return demoReportRepository.observeReports()
    }
}
