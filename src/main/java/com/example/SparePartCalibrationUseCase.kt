package com.example

import io.reactivex.Observable

/**
 * Writes the spare part's parameters: runs the spare part's flashing procedure ([flashingName]) of
 * the sequence whose precondition [FlashingPreconditionUseCase] checks, over the main ECU's link.
 */
class SparePartCalibrationUseCase(
    private val otxCommunicationRepository: OtxCommunicationRepository,
    private val sparePartType: SparePartType,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Map<String, Any>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Map<String, Any>> =
        otxCommunicationRepository.getVciIds().flatMapObservable { link ->
            otxCommunicationRepository.runSequence(
                "com.b2b.AutoFlashMain",
                sparePartType.flashingName,
                arrayOf("curComChannel_${sparePartType.kind().name}" to link),
                emptyMap()
            )
        }
}
