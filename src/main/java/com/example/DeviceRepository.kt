package com.example

/**
 * The storage/inverter (EMCU) device's values, read and written as the EMCU use cases ask for them:
 * the use cases and DI modules that say DeviceRepository mean PowerGridRepository.
 */
typealias DeviceRepository = PowerGridRepository
