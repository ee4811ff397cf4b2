/*
 * Enables the gateway's access point and then drops the connection to it, all as one Completable.
 * The Boolean parameter marks a second attempt after reconnection. When it is false in a
 * commissioning or cascade commissioning flow, the startup wizard flag is cleared and a 15 second
 * wait comes before the enable call. A SocketException from enabling counts as success. A missing
 * network interface either completes, or, on a first attempt in a commissioning flow, unbinds the
 * network and rethrows. The repository then disconnects and the network binding is released, each
 * call made only when that step is reached.
 */
package com.example

import com.zenbetor.vizard.domain.exception.ReportableException
import io.reactivex.Completable
import java.net.SocketException
import java.util.concurrent.TimeUnit

class GatewayApEnableUseCase(
    private val wizardFlow: FlowState,
    private val repository: CommonCommunicationRepository,
    private val networkConnectionRepository: NetworkConnectionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<Boolean>(threadExecutor, postExecutionThread) {
    /**
     * handleStartupWizard gets the negated parameter: false in COMMISSIONING waits 15 s first,
     * while true skips the wait and goes straight to enabling.
     */
    override fun buildUseCaseCompletable(parameter: Boolean) =
        handleStartupWizard(secondAttempt = parameter.not())
            .andThen(saveGatewayApEnable(secondAttemptAfterReconnection = parameter))
            .andThen(Completable.defer { repository.disconnect() })
            .andThen(Completable.defer { networkConnectionRepository.unBindFromNetwork() })

    private fun handleStartupWizard(secondAttempt: Boolean) =
        if (secondAttempt && wizardFlow.flowType in setOf(
                FlowType.COMMISSIONING,
                FlowType.CASCADE_COMMISSIONING
            )) waitForDevice() else Completable.complete()

    /**
     * Clears the startup wizard flag on the device, then waits 15 seconds before completing.
     */
    private fun waitForDevice() =
        repository.setStartUpWizardStarted(false).andThen(Completable.timer(15, TimeUnit.SECONDS))

    private fun saveGatewayApEnable(secondAttemptAfterReconnection: Boolean) =
        Completable.defer {
            // Inside defer, so enableGatewayAp is called only at subscription time, after any
            // wizard wait has finished.
            repository.enableGatewayAp(EnabledFlag())
                .onErrorResumeNext { throwable ->
                    when (throwable) {
                        is ReportableException.NetworkInterface.NotAvailableException -> {
                            if (shouldUnbindNetworkAfterGatewayApEnableError(secondAttemptAfterReconnection)) {
                                Completable.defer { networkConnectionRepository.unBindFromNetwork() }
                                    .andThen(Completable.error(throwable))
                            } else {
                                Completable.complete()
                            }
                        }
                        is SocketException -> {
                            // A socket error while enabling ends this step as success, so the
                            // disconnect and unbind still run.
                            Completable.complete()
                        }
                        else -> Completable.error(throwable)
                    }
                }
        }

    /**
     * True only on a first attempt in a commissioning or cascade commissioning flow; only then is
     * the interface error rethrown after unbinding, and otherwise it is swallowed.
     */
    private fun shouldUnbindNetworkAfterGatewayApEnableError(secondAttempt: Boolean) =
        !secondAttempt &&
                wizardFlow.flowType in setOf(
            FlowType.COMMISSIONING,
            FlowType.CASCADE_COMMISSIONING
        )
}
