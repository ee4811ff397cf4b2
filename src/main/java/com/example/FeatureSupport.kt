package com.example

/**
 * A device value laid out the same for several features; the value's data list id (index) picks
 * the feature (its position here).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class FeatureSupport(vararg val value: FeatureId)

typealias Features = FeatureSupport
typealias FeatureIds = FeatureSupport
typealias SettingsFeatures = FeatureSupport
typealias FeatureBindings = FeatureSupport
typealias FeaturePathPrefixes = FeatureSupport
