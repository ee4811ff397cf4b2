package com.example

class AddRoomSensorUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    private val srcLiteSessionRepository: CommissioningSessionAlias,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Unit>(threadExecutor, postExecutionThread) {

    /**
     * This sends a single ROOM_SENSOR add. If no configuration or QR data is held, registrationId
     * and qrCode are sent as null.
     */
    override fun buildUseCaseObservable(parameter: Unit): Completable =
        hmuCommunicationRepository.configureDevices(
            listOf(
                ZigBeeConfigureDevice(
                    device = ZigBeeDeviceType.ROOM_SENSOR,
                    change = ItemChange.ADD,
                    registrationId = srcLiteSessionRepository.srcLiteConfiguration?.srcLiteQrData?.registrationId,
                    qrCode = srcLiteSessionRepository.srcLiteConfiguration?.srcLiteQrData?.qrCode
                )
            )
        )

}
