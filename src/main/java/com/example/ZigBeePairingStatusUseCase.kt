/*
 * Emits the ZigBee pairing status as an Optional along one of two paths chosen by the demo flag.
 * Demo mode queries the repository with 3 and overwrites the first status with a state advancing
 * one step per emission; live mode queries with 1 and picks the status whose mac matches the
 * configured euid, or the first status when no euid is configured.
 */
package com.example

import io.reactivex.Observable

class ZigBeePairingStatusUseCase(private val demoMode: Boolean, private val hmuCommunicationRepository: HmuCommunicationRepository, private val srcLiteSessionRepository: SessionRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase2<Optional<ZigBeePairingStatus>, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<Optional<ZigBeePairingStatus>> {
        return if (demoMode) buildDemoPairingStatus() else buildLivePairingStatus()
    }

    /**
     * Clamps to the last index, so a step count of 5 gives 3.
     */
    private fun getCurrentIndex(stepCount: Int): Int {
        return if (stepCount >= STATUSES_LIST.lastIndex) STATUSES_LIST.lastIndex else stepCount
    }

    private fun buildDemoPairingStatus() : Observable<Optional<ZigBeePairingStatus>> {
        // The counter belongs to each built observable and is raised before use, so the first
        // emission shows PREPARED and NOT_INITIALIZED never appears.
        var iterator = 0
        return hmuCommunicationRepository.getZigBeePairingStatus(3)
                .map {
                    iterator += 1
                    it.first().apply {
                        statusType = STATUSES_LIST[getCurrentIndex(iterator)]
                    }.toOptional()
                }
    }

    private fun buildLivePairingStatus() : Observable<Optional<ZigBeePairingStatus>> {
        return hmuCommunicationRepository.getZigBeePairingStatus(1)
                .map { statusList ->
                    val mac = srcLiteSessionRepository.getSrcLiteConfiguration()?.srcLiteQrData?.euid
                    if (mac != null) {
                        // With a configured euid, no match gives None rather than another device's
                        // status.
                        statusList.find { it.mac == mac }.toOptional()
                    } else statusList.firstOrNull().toOptional()
                }
    }

    companion object {
        private val STATUSES_LIST = listOf(
                PairingState.NOT_INITIALIZED, PairingState.PREPARED, PairingState.INSTALLED, PairingState.CONNECTED
        )
    }
}
