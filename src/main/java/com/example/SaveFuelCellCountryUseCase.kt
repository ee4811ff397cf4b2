/*
 * Use case that writes the fuel cell's installation country through the HMU communication
 * repository.
 */
package com.example

import io.reactivex.Completable

/** Writes the country the fuel cell is installed in. */
class SaveFuelCellCountryUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<Country>(threadExecutor, postExecutionThread) {
    /**
     * The Country goes to setFuelCellCountry unchanged, and its Completable is returned as the
     * result.
     */
    override fun buildUseCaseObservable(parameter: Country): Completable =
        hmuCommunicationRepository.setFuelCellCountry(parameter)
}
