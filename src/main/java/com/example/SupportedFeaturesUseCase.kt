package com.example

import io.reactivex.Observable

/** The heating features the device supports; none where it does not tell. */
class SupportedFeaturesUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Optional<HeatingFeatureSettings>, Unit>(threadExecutor, postExecutionThread) {
    public override fun buildUseCaseObservable(parameter: Unit): Observable<Optional<HeatingFeatureSettings>> =
        repository.getSupportedFeatures2()
}
