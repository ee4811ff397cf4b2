package com.example

import io.reactivex.Observable

/** The battery packs the inverter finds (their identification numbers), read once. */
class GetBatteryPacksUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<List<BatteryPack>, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<List<BatteryPack>> =
        emcuCommunicationRepository.loadScheduleGroups(0)
}
