/*
 * Returns the device name taken from the repository's getCountry(), which may be null.
 */
package com.example

class DeviceNameUseCase(private val repository: GlobalSettingsRepository) {

    fun getDeviceName(): String? {
        return repository.getCountry()
    }
}
