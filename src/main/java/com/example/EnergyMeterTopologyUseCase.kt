package com.example

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class EnergyMeterTopologyUseCase(
    private val hmuCommunicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase<List<NodeId>, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Each topology emission is reduced to its energy meters, and the stream completes once five
     * minutes have passed.
     */
    override fun buildUseCaseObservable(parameter: Unit): Observable<List<NodeId>> =
        hmuCommunicationRepository.getBusTopology(3).map(::filterEnergyMeters)
            .takeUntil(Observable.timer(5, TimeUnit.MINUTES))

    companion object {
        // A null address list gives an empty result rather than an error; energy meters are the
        // nodes of type "em" (FlagConfig28).
        private fun filterEnergyMeters(busIdentification: BusAddressList) =
            busIdentification.addresses
                .orEmpty()
                .filter { it.configValue is NodeId.ConfigValue.FlagConfig28 }
    }
}
