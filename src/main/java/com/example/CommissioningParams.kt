package com.example

import java.io.Serializable

// The options argument is accepted but not kept.
class CommissioningParams(
        var device: DeviceType? = null,
        options: Options? = null,
        var network: FuelType? = null,
        var settings: MeterConfiguration? = null) : Serializable
