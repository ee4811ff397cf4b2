package com.example

class SaveGatewaySsidUseCase(
        private val repository: CommonCommunicationRepository,
        private val registrationSessionRepository: RegistrationSessionRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase3<Pair<String, String>>(threadExecutor, postExecutionThread) {

    override fun buildCompletable(parameter: Pair<String, String>): Completable = saveSsidAndPassword(parameter)

    /**
     * If no connection state is stored, apply is skipped and null is handed to
     * saveConnectionState.
     */
    fun updateSessionSsid(networkSsid: String): Boolean =
        registrationSessionRepository.saveConnectionState(
            registrationSessionRepository.connectionState?.apply { this.networkSSID = networkSsid }
        )

    private fun saveSsidAndPassword(parameter: Pair<String, String>): Completable {
        val networkSsid = parameter.first
        val password = parameter.second
        // Runs immediately when the Completable is built, not on subscription, and its Boolean
        // result is ignored.
        updateSessionSsid(networkSsid)
        return repository.saveGatewayRemoteSsid(GatewayRemoteSsid().apply {
            this.ssid = networkSsid
            this.password = password
        })
            .andThen(repository.getGatewayRemoteScanNetwork().flatMapCompletable {
                repository.saveGatewayRemoteScanNetwork(GatewayRemoteScanNetwork().apply {
                    active = false
                    status = it.status
                })
            })
    }
}
