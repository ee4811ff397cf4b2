package com.example

/** A cascade's devices on the bus: the [lead] (its master controller) and the [lags] behind it. */
data class EcuMatrix(val lead: BusScan, val lags: List<BusScan>)
