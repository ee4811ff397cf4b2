/*
 * Builds the installations monitoring URL by awaiting the backend's current environment and
 * turning it into that environment's web host.
 */
package com.example

class GetMonitoringUrlUseCase(
    private val backendRepository: LoginIamApi2
) {
    suspend fun execute(): MonitoringUrl {
        val environment = backendRepository.environment().await()
        return MonitoringUrl("https://${EnvironmentUrls.webHost(environment)}/installations")
    }
}
