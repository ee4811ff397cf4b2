package com.example

import com.example.ElectricalEnergyMatrix.WiringScheme
import io.reactivex.Observable

/**
 * Use case that emits the wiring scheme list for the device type fixed at construction; two types
 * each map to their own list from ElectricalEnergyMatrix and every other type gets an empty list.
 */
class WiringSchemesUseCase(private val deviceType: DeviceType2, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase<List<WiringScheme>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<List<WiringScheme>> {
        // fromCallable defers the lookup until subscription and emits the list once.
        return Observable.fromCallable {
            when (deviceType) {
                DeviceType2.VITOCHARGE -> ElectricalEnergyMatrix.wiringSchemesLegacy
                DeviceType2.VITOCAL_250 -> ElectricalEnergyMatrix.wiringSchemesVitocal
                else -> emptyList()
            }
        }
    }
}
