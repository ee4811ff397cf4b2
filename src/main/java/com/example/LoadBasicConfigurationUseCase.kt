package com.example

class LoadBasicConfigurationUseCase(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val repository: HmuCommunicationRepository,
    private val getVitodens200NABasicConfiguration: GetVitodens200NABasicConfigurationUseCase
) :
    GetBasicConfigurationUseCase(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<DeviceConfiguration3> {
        // The pair's first is the regulation mode and its second is the units and formats, in the
        // order passed to zip.
        return ObservableSources.zip(repository.getRegulationMode(), repository.getUnitsAndFormats())
                .g1 { configuration ->
                    with(configuration) {
                        // A missing regulation mode reaches the configuration use case as null.
                        getVitodens200NABasicConfiguration.execute(first.orNull, second)
                    }
                }
    }
}
