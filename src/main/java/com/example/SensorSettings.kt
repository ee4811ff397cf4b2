package com.example

import java.io.Serializable

/**
 * Flags default to false except circulationFeedIn, which is true; errorType starts as null.
 */
class SensorSettings : Serializable {

    // measured value
    var value = 0.0

    // whether this value is vaid or what kind of error occured
    var errorType: ErrorType? = null

    // select this sensor for climate provider feed in
    var climateProviderFeedIn: Boolean = false

    // set this sensor as backup for all lower order climate providers
    var backupForLowerOrderProviders: Boolean = false

    // use this sensor as heat demand limiter during DWH operations
    var heatDemandLimiter: Boolean = false

    // use this sensor for circulation / pump feed in control
    var circulationFeedIn: Boolean = true

    // external heat demand
    var externalHeatDemand = 0.0

    // Temperature at diverter valve (attention: never set this value!)
    var diverterValveTemperature = 0.0

    /**
     * No comment given for this value; defaults to 0.0.
     */
    var extraValue = 0.0
    // filling and venting as the run's water pressure check did them
    var filling: Boolean = false
    var venting: Boolean = false
    var ventingInterrupted: Boolean = false

    // whether this value is valid
    fun hasError(): Boolean {
        // Returns true for every type except NOT_AVAILABLE, and also for null.
        return errorType != ErrorType.NOT_AVAILABLE
    }

    enum class ErrorType {
        NO_ERROR,
        INTERRUPTION,
        SHORT_CIRCUIT,
        ELECTRICAL_FAULT,
        NOT_AVAILABLE,
        INVALIDATES
    }
}
