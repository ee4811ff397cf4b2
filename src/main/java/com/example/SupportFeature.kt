/*
 * Four mutable integer values, zero by default, compared by value.
 */
package com.example

data class SupportFeature(
    var supportFeatureOne: Int = 0,
    var supportFeatureTwo: Int = 0,
    var supportFeatureThree: Int = 0,
    var supportFeatureFour: Int = 0
)
