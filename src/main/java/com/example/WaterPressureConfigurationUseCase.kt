package com.example

class WaterPressureConfigurationUseCase constructor(
        private val hmuCommunicationRepository: HmuCommunicationRepository,
        private val commissioningSessionRepository: CommissioningSessionRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread) :
        UseCase<WaterPressureConfiguration, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<WaterPressureConfiguration> {
        return hmuCommunicationRepository.observeFeatures()
                .flatMap { (features) ->
                    if (features?.features?.contains(FeatureSet.Feature.WATER_PRESSURE_CONFIGURATION) == true) {
                        hmuCommunicationRepository.getWaterPressureConfigurationObservable()
                    } else {
                        // The stored session value is read whenever features emit and is wrapped
                        // as one item.
                        Observable.just(commissioningSessionRepository.getWaterPressureConfiguration())
                    }
                }
    }
}
