/*
 * Passes the DeviceCredentials to the gateway repository's save and returns its Boolean Observable
 * unchanged.
 */
package com.example

import io.reactivex.Observable

class GatewayStatusUseCase(
    private val gatewayRepository: DeviceDataRepository2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, DeviceCredentials>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: DeviceCredentials): Observable<Boolean> {
        return gatewayRepository.save(parameter)
    }
}
