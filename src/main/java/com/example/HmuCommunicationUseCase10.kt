package com.example

import io.reactivex.Observable

class HmuCommunicationUseCase10(private val hmuCommunicationRepository: HmuCommunicationRepository,
                              threadExecutor: ThreadExecutor,
                              postExecutionThread: PostExecutionThread
) : UseCase<FlueGasSensorTestModeStatus, Int>(threadExecutor, postExecutionThread) {

    /**
     * The Int parameter (the status slot) goes to getFlueGasSensorTestModeStatus unchanged. Results arrive as the flue-gas sensor test mode status.
     */
    override fun buildUseCaseObservable(parameter: Int): Observable<FlueGasSensorTestModeStatus> =
        hmuCommunicationRepository.getFlueGasSensorTestModeStatus(parameter)
}
