package com.example

import java.io.Serializable

/**
 * A temperature setting of the device, in its unit's whole degrees.
 */
class Temperature(var value: Int) : Serializable
