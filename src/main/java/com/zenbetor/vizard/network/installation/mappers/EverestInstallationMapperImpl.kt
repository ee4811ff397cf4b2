package com.zenbetor.vizard.network.installation.mappers

import com.example.DeviceRegistration
import com.zenbetor.platform.api.everest.protocol.installation.EverestInstallation

/**
 * The app keeps nothing of the registered installation but that it was registered.
 */
class EverestInstallationMapperImpl : EverestInstallationMapper {

    override fun mapInstallation(everestInstallation: EverestInstallation) = DeviceRegistration()
}
