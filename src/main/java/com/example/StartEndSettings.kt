package com.example

/** The daylight saving time setting under the name the boiler repository and the report use. */
typealias StartEndSettings = DaylightSavingConfig
