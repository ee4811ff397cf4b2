package com.example

/** The product's name as the analytics events log it. */
fun DeviceType2.analyticsName(): String = name.lowercase()
