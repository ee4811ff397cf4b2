package com.example

/**
 * Names the feature, and so the data point, that a device value class reads and writes.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Feature(val value: FeatureId)
