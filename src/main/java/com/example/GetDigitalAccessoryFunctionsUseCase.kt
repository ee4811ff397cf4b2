package com.example

import io.reactivex.Observable

/** The functions set on the digital inputs of the EMEA1 extension at the given bus index. */
class GetDigitalAccessoryFunctionsUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<List<DigitalAccessoryFunction>, Int>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Int): Observable<List<DigitalAccessoryFunction>> =
        hmuCommunicationRepository.getDigitalAccessoryFunctions(parameter)
}
