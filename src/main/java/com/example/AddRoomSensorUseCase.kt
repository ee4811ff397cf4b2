package com.example

import io.reactivex.Completable

class AddRoomSensorUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    private val srcLiteSessionRepository: SessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    /**
     * This sends a single ROOM_SENSOR add with the sensor's install code and EUID from its QR code.
     * If no configuration or QR data is held, both are sent as null.
     */
    override fun buildUseCaseObservable(parameter: Unit): Completable =
        hmuCommunicationRepository.configureDevices(
            listOf(
                ZigBeeConfigureDevice(
                    zigBeeDeviceType = ZigBeeDeviceType.ROOM_SENSOR,
                    requestType = ItemChange.ADD,
                    instaCode = srcLiteSessionRepository.getSrcLiteConfiguration()?.srcLiteQrData?.ic,
                    mac = srcLiteSessionRepository.getSrcLiteConfiguration()?.srcLiteQrData?.euid
                )
            )
        )

}
