package com.example

class EebusCommunicationUseCase(
    private val emcuCommunicationRepository: DeviceRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase2<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): zv9<Boolean> {
        // The lambda yields true only when the features include EEBUS; other energy-management
        // types are ignored.
        return emcuCommunicationRepository.getSystemCapabilities().z0 { systemCapabilities -> systemCapabilities.isEebusSupported }
    }

    /**
     * Reads only the features set; other capability fields have no effect.
     */
    private val SystemCapabilities.isEebusSupported: Boolean
        get() = this.features.contains(SystemCapabilities.EnergyManagementType.EEBUS)
}
