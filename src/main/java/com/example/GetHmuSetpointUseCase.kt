/*
 * Use case with no input that returns the repository's getFeatures2 stream of optional integers,
 * passing both executors straight to UseCase2.
 */
package com.example

class GetHmuSetpointUseCase(private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase2<OptionalValue<Int>, KotlinUnit>(threadExecutor, postExecutionThread) {

    override fun build(parameter: KotlinUnit): Observable<OptionalValue<Int>> {
        return hmuCommunicationRepository.getFeatures2()
    }
}
