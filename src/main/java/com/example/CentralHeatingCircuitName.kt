package com.example

/**
 * The name the user gave heating circuit [index].
 */
class CentralHeatingCircuitName(val index: Int, val centralHeatingXCircuitName: String)
