package com.example

/**
 * The boiler's persistent storage supplier values (power limits, pump speeds, DHW settings).
 */
open class SizeBounds : Defaults()
