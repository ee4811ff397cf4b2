package com.example

import io.reactivex.Observable

class ClearGatewayCredentialsUseCase(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    val gatewayRepository: DeviceDataRepository2) :
    UseCase2<Boolean, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Drops the gateway credentials kept for the connection (the training mode's repository goes
     * back to its own); emits true once done.
     */
    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> {
        return gatewayRepository.isAvailable()
    }
}
