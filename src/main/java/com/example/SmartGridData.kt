package com.example

/** The heat pump's smart grid values as read together: the lock, the raised demand and the offsets. */
class SmartGridData(
    val lock: OffOnStatusModel,
    val increaseMaxDemand: MeterConfig,
    val temperatureOffsets: TemperatureOffsets,
)
