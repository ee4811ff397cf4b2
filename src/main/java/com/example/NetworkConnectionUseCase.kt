/*
 * Connects to the given NetworkConnection as a UseCase. It delegates straight to the repository's
 * connectToNetwork and passes its Boolean emissions through unchanged.
 */
package com.example

import io.reactivex.Observable

class NetworkConnectionUseCase(private val networkConnectionRepository: NetworkConnectionRepository,
                               threadExecutor: ThreadExecutor,
                               postExecutionThread: PostExecutionThread
) : UseCase<Boolean, NetworkConnection>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: NetworkConnection): Observable<Boolean> {
        return networkConnectionRepository.connectToNetwork(parameter)
    }
}
