package com.example

/**
 * Adds saving, observing and deleting configurations on top of HmuCommunicationRepository2.
 */
interface CommunicationRepository : HmuCommunicationRepository2 {
    fun saveConfiguration(configuration: HmuCommunicationParameter): kv9
    fun observeConfigurations(): zv9<HmuCommunicationParameter>
    fun deleteConfiguration(device: Contractor): kv9
    fun getStatus(): DeviceRelease
}
