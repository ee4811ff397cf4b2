package com.example

import io.reactivex.Observable

/** Writes the country the device is installed in; emits true once the device has taken it. */
class SaveCountryUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, ContactDetails.Country>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: ContactDetails.Country): Observable<Boolean> =
        repository.setCountry(parameter).toSingleDefault(true).toObservable()
}
