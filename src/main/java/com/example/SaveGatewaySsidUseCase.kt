/*
 * Saves a gateway SSID and password. The SSID is first written into any stored registration
 * configuration, then both are sent to the gateway. The scan-network state is then read back and
 * rewritten inactive with its status kept.
 */
package com.example

import io.reactivex.Completable

class SaveGatewaySsidUseCase(
        private val repository: CommonCommunicationRepository,
        private val registrationSessionRepository: RegistrationSessionRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase3<Pair<String, String>>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: Pair<String, String>): Completable = saveSsidAndPassword(parameter)

    /**
     * If no configuration is stored, apply is skipped and null is saved.
     */
    fun updateSessionSsid(networkSsid: String): Boolean =
        registrationSessionRepository.saveInstallationRegistrationConfiguration(
            registrationSessionRepository.getInstallationRegistrationConfiguration()?.apply { this.networkSSID = networkSsid }
        )

    /**
     * parameter.first is the SSID and parameter.second the password, sent as the title and
     * subtitle of a TitleSubtitle.
     */
    private fun saveSsidAndPassword(parameter: Pair<String, String>): Completable {
        val networkSsid = parameter.first
        val password = parameter.second
        // This runs when the Completable is built, not on subscription, and its Boolean result is
        // ignored.
        updateSessionSsid(networkSsid)
        return repository.setGatewayRemoteSsid(TitleSubtitle().apply {
            setTitle(networkSsid)
            setSubtitle(password)
        })
            .andThen(repository.getGatewayRemoteScanNetwork().flatMapCompletable {
                repository.setGatewayRemoteScanNetwork(GatewayRemoteScanNetwork().apply {
                    active = false
                    status = it.status
                })
            })
    }
}
