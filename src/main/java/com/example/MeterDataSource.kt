package com.example

open class MeterDataSource(private val repository: HmuCommunicationRepository) {

    /**
     * MeterData takes the off/on status first and the meter config second, the reverse of the
     * stream order.
     */
    fun getCombinedData() = q6a.zip(repository.observeMeterConfig(), repository.observeOffOnStatus(), repository.observeTemperatureOffsets()) { meterConfig, offOnStatus, temperatureOffsets ->
        MeterData(offOnStatus, meterConfig, temperatureOffsets)
    }
}
