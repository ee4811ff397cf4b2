package com.example

import io.reactivex.Observable
import io.reactivex.functions.Function3

/**
 * The smart grid section of the report: the electrical heater's smart grid lock and raised demand
 * (switched on: their operating mode) and the smart grid's temperature offsets.
 */
class GetSmartGridConfiguration(private val repository: HmuCommunicationRepository) {
    fun execute(): Observable<MeterData> = Observable.zip(
        repository.getElectricalHeaterSmartGridLock(),
        repository.getElectricalHeaterSmartGridIncreaseMaxDemand(),
        repository.getSmartGridTemperatureOffsets(),
        Function3 { lock: OffOnStatusModel, increase: MeterConfig, offsets: TemperatureOffsets ->
            MeterData(
                MeterData.OperatingMode(if (lock.offOnStatus == ToggleState.ON) SmartGridMode.GRID_LOCK else SmartGridMode.NO_FUNCTION),
                MeterData.OperatingMode(if (increase.offOnStatus == ToggleState.ON) SmartGridMode.SMART_GRID_READY else SmartGridMode.NO_FUNCTION),
                MeterData.Offsets(
                    dhw = offsets.dhwTargetOffset,
                    bufferTank = offsets.heatingBoilerTargetOffset,
                    coolingRoom = offsets.roomCoolingTargetOffset,
                    heatingRoom = offsets.roomHeatingTargetOffset,
                    bufferCylinderCooling = offsets.coolingBoilerTargetOffset,
                )
            )
        }
    )
}
