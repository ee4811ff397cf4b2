package com.example

/** A mixer circuit's room temperature setpoints (reduced, normal, comfort) under the name the boiler repository's delegate uses. */
typealias MixerCircuitStatus = ExtendedSchedule
