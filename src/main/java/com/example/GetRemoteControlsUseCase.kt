package com.example

import io.reactivex.Observable

/**
 * The mixer circuit properties (with the remote control each circuit is assigned) of the first
 * [Int] circuits, read one after the other from the boiler.
 */
class GetRemoteControlsUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<List<HeatingConfig>, Int>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Int): Observable<List<HeatingConfig>> =
        Observable.range(0, parameter)
            .concatMap { hmuCommunicationRepository.getMixerCircuitProperty(it) }
            .toList()
            .toObservable()
}
