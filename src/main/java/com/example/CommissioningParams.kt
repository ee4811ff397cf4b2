package com.example

import java.io.Serializable

// The options argument is accepted but not kept.
class CommissioningParams(
        var fuelCellCountry: Country? = null,
        options: Options? = null,
        var gasType: FuelType? = null,
        var meterConfiguration: ExchangeMeterConfig? = null) : Serializable
