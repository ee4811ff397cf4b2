package com.example

class CheckNetworkConnectionUseCase(
    private val networkConnectionRepository: NetworkConnectionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<List<NetworkConnection>, Unit>(threadExecutor, postExecutionThread) {
    /**
     * Takes no input and returns the repository's network connection list unchanged.
     */
    override fun buildUseCaseObservable(parameter: Unit): zv9<List<NetworkConnection>> {
        return networkConnectionRepository.getNetworkConnections()
    }
}
