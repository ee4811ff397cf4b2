package com.example

import io.reactivex.Completable

/** Writes the next service date and interval and, where the boiler has one, its central heating part load. */
class SaveMaintenanceConfigurationUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<BoilerConfiguration>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: BoilerConfiguration): Completable =
        Completable.concat(listOfNotNull(
            parameter.serviceNextDate?.let(hmuCommunicationRepository::setServiceNextDate),
            parameter.centralHeatingPartLoadPercentage?.let(hmuCommunicationRepository::selectIndex)
        ))
}
