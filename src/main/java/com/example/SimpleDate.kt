package com.example

/** The device's date under the name the boiler repository and the report use. */
typealias SimpleDate = DateSetting
