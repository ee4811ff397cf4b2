/*
 * Passes a country string straight to the global settings repository.
 */
package com.example

class CountrySaver(private val repository: GlobalSettingsRepository) {
    fun saveCountry(country: String) {
        repository.setCountry(country)
    }
}
