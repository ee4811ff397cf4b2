/*
 * Emits the gateway credentials straight from the repository's loadItems stream; the Unit
 * parameter is unused.
 */
package com.example

import io.reactivex.Observable

class GetGatewayCredentialsUseCase(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    val gatewayRepository:  DeviceDataRepository2) :
    UseCase2<DeviceCredentials, Unit>(threadExecutor,postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<DeviceCredentials> {
        return gatewayRepository.loadItems()
    }
}
