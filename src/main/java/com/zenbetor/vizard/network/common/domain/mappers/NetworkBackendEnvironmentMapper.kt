/*
 * Declares the conversion from a network backend environment to the app's BackendEnvironment.
 */
package com.zenbetor.vizard.network.common.domain.mappers

import com.example.BackendEnvironment
import com.example.NetworkBackendEnvironment

interface NetworkBackendEnvironmentMapper {
    fun mapEnvironment(backendEnvironment: NetworkBackendEnvironment): BackendEnvironment
}
