/*
 * Use case that hands back the serial number observable from the common communication repository
 * unchanged; the Unit parameter is unused.
 */
package com.example

import io.reactivex.Observable

class SerialNumberUseCase(private val commonCommunicationRepository: CommonCommunicationRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase<String, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<String> {
        return commonCommunicationRepository.getSerialNumber()
    }
}
