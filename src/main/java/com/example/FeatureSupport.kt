package com.example

/**
 * A device value laid out the same for several features; the value's data list id picks the
 * feature (its position here).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class FeatureSupport(val value: Array<FeatureId>)
