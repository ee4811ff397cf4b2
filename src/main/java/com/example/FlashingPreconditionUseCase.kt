/*
 * Asks the communication layer whether a spare part may be flashed and wraps the answer in an
 * Allowed or Denied result. It fetches the VCI addresses, picks the channel that matches the
 * device type, runs the precondition check sequence on that channel and reads a boolean from the
 * first result map. Both outcomes carry the same fields: flashing name, user name, part kind name,
 * null, and every address joined with ", ".
 */
package com.example

import io.reactivex.Observable

class FlashingPreconditionUseCase(
    private val otxCommunicationRepository: OtxCommunicationRepository,
    private val sessionRepository: UserRepository,
    private val sparePartType: SparePartType,
    private val deviceType: DeviceType2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<FlashingPreconditionResult, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<FlashingPreconditionResult> {
        return otxCommunicationRepository.getVciAddresses().flatMap { links ->
            val bcuLink = when (deviceType) {
                // Takes the first link whose text contains the unit label for this device type;
                // first throws NoSuchElementException when none matches, and inside flatMap that
                // ends the stream with an error.
                DeviceType2.VITODENS_100,
                DeviceType2.VITODENS_050 -> { links.first { link ->
                    link.contains(
                        "HBMU"
                    ) } }
                DeviceType2.VITOVALOR_STANDALONE -> { links.first { link ->
                    link.contains(
                        "HMU"
                    ) } }
                else -> { links.first { link ->
                    link.contains(
                        "BCU"
                    ) } }
            }
            // firstOrError keeps only the first result map and turns an empty sequence into an
            // error, giving flatMap the Single it needs.
            otxCommunicationRepository.runSequence("com.b2b.AutoFlashMain", "checkPreConditionBCUFlashing", arrayOf("curComChannel_BCU" to  bcuLink), emptyMap())
                .firstOrError()
        }.map { result ->
            val allowed = result["isFlashingAllowed"] as Boolean
            // The cast throws when the key is missing or not a Boolean; both branches then block
            // on a second getVciAddresses call to build the address text.
            val resultObject = if (allowed)
                FlashingPreconditionResult.Allowed(
                    sparePartType.flashingName,
                    sessionRepository.getUsername(),
                    sparePartType.kind().name,
                    null,
                    otxCommunicationRepository.getVciAddresses().blockingGet().joinToString(", ")
                )
            else
                FlashingPreconditionResult.Denied(
                    sparePartType.flashingName,
                    sessionRepository.getUsername(),
                    sparePartType.kind().name,
                    null,
                    otxCommunicationRepository.getVciAddresses().blockingGet().joinToString(", ")
                )
            resultObject
        }.toObservable()
    }
}
