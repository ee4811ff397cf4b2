package com.example

import io.reactivex.Observable

open class MeterDataSource(private val repository: HmuCommunicationRepository) {

    /**
     * The lock's off/on status, the raised demand's setting and the offsets, read together.
     */
    fun getCombinedData() = Observable.zip(repository.getElectricalHeaterSmartGridIncreaseMaxDemand(), repository.getElectricalHeaterSmartGridLock(), repository.getSmartGridTemperatureOffsets()) { meterConfig: MeterConfig, offOnStatus: OffOnStatusModel, temperatureOffsets: TemperatureOffsets ->
        SmartGridData(offOnStatus, meterConfig, temperatureOffsets)
    }
}
