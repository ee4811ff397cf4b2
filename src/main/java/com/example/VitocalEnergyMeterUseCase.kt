/*
 * Takes the first bus topology, then builds the Vitocal energy-meter matrix from the stored HEMS
 * wiring mode and energy meter; the Completable completes once that build succeeds.
 */
package com.example

import io.reactivex.Completable

class VitocalEnergyMeterUseCase(private val hemsSessionRepository: HemsSessionRepository, private val commonCommunicationRepository: CommonCommunicationRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase3<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: Unit): Completable {
        // firstOrError fails if the topology stream ends empty, and fromSingle keeps only success
        // or error, so the built matrix goes no further.
        return Completable.fromSingle(commonCommunicationRepository.getBusTopology(0).firstOrError().map { busTopology -> mapToEemVitocal(this, busTopology) })
    }

    companion object {

        fun mapToEemVitocal(useCase: VitocalEnergyMeterUseCase, busTopology: BusAddressList): ElectricalEnergyMatrix {
            // A missing energy meter, wiring mode or address list throws IllegalStateException,
            // which map delivers as the Completable's error.
            val energyMeter = useCase.hemsSessionRepository.getHemsConfiguration().energyMeter ?: throw IllegalStateException()
            val selectedWiringScheme = useCase.hemsSessionRepository.getHemsConfiguration().wiringMode ?: throw IllegalStateException()
            val list = busTopology.addresses ?: throw IllegalStateException()
            return ElectricalWiring.Factory.createEEMVitocal(selectedWiringScheme, list, energyMeter)
        }
    }
}
