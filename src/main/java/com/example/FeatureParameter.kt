package com.example

/** A device value bound to its feature's data point (the contact details' base). */
typealias FeatureParameter = BaseStruct
