package com.example

import com.example.SystemConfiguration2.DeviceObjectProperty.ENERGYMETER
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class EnergyMeterTopologyUseCase(
    private val hmuCommunicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase<List<SystemConfiguration2>, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Each topology emission is reduced to its energy meters, and the stream completes once five
     * minutes have passed.
     */
    override fun createEnergyMeterStream(parameter: Unit): Observable<List<SystemConfiguration2>> =
        hmuCommunicationRepository.getBusTopology(3).map(::filterEnergyMeters)
            .takeUntil(Observable.timer(5, TimeUnit.MINUTES))

    companion object {
        // A null address list gives an empty result rather than an error.
        private fun filterEnergyMeters(busIdentification: BusAddressList) =
            busIdentification.addressList
                .orEmpty()
                .filter { it.deviceObjectProperty is ENERGYMETER }
    }
}
