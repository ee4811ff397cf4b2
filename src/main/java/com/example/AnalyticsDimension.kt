package com.example

/**
 * Dimensions that [AnalyticsFacade.setDimension] sets on the tracked events.
 */
enum class AnalyticsDimension {
    DOMAIN,
    FAILURE_TYPE,
}

/**
 * User attributes that [AnalyticsFacade.setUserAttribute] sets.
 */
enum class AnalyticsAttribute
