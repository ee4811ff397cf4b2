package com.example

enum class TemperatureUnit {
    METRIC,
    IMPERIAL
}
