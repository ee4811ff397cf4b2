package com.example

import io.reactivex.Observable

/**
 * The gateway's state as the backend reports it for its credentials (serial as `deviceCode`,
 * password as `deviceName`): asked every [INTERVAL_SECONDS] seconds, at most [RETRIES] times,
 * until the gateway is produced, enabled and active.
 */
class FetchGatewayStatusUseCase(
    private val gatewayRepository: DeviceDataRepository2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<GatewayStatus, DeviceCredentials>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: DeviceCredentials): Observable<GatewayStatus> =
        gatewayRepository.loadHistory(parameter.deviceCode, parameter.deviceName, RETRIES, INTERVAL_SECONDS)
            .takeUntil { it.status == GatewayStatus.StatusType.PRODUCED && it.isEnabled && it.isActive }

    companion object {
        const val RETRIES = 12
        const val INTERVAL_SECONDS = 5L
    }
}
