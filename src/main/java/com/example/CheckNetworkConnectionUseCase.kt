/*
 * A use case that emits lists of network connections by delegating to the repository's network
 * scan, taking no input parameter.
 */
package com.example

import io.reactivex.Observable

class CheckNetworkConnectionUseCase(
    private val networkConnectionRepository: NetworkConnectionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<List<NetworkConnection>, Unit>(threadExecutor, postExecutionThread) {
    /**
     * The Unit parameter is ignored; each build returns the repository's scanNetworks observable,
     * which runs with the executor and post-execution thread given to UseCase.
     */
    override fun buildUseCaseObservable(parameter: Unit): Observable<List<NetworkConnection>> {
        return networkConnectionRepository.scanNetworks()
    }
}
