package com.example

/**
 * A spare part's VIN as scanned or typed, with the time it was given (the later one is shown).
 */
data class VinModel(val vin: String, val timestamp: Long)
