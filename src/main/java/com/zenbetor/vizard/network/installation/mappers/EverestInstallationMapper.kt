/*
 * Declares the conversion of an Everest installation record into the app's DeviceRegistration.
 */
package com.zenbetor.vizard.network.installation.mappers

import com.example.DeviceRegistration
import com.zenbetor.platform.api.everest.protocol.installation.EverestInstallation

interface EverestInstallationMapper {
    fun mapInstallation(everestInstallation: EverestInstallation): DeviceRegistration
}
