/*
 * Declares how the app reports screens, user actions, states, custom events, logged events and
 * errors for analytics, and how callers switch tracking and debug mode on or off.
 */
package com.example

import android.app.Activity
import android.os.Bundle

/**
 * Analytics tracking service.
 */
interface AnalyticsTracker {

    var isTrackingEnabled: Boolean

    fun trackScreen(screenName: String)
    fun trackAction(category: AnalyticsDimension, action: String?)
    fun trackState(category: AnalyticsAttribute, action: String)
    fun logScreenView(activity: Activity, screenName: String?, className: String?)
    fun logCustomEvent(category: String, action: String, value: String?, screen: String?)
    fun logEvent(tag: String, bundle: Bundle)
    fun logError(throwable: Throwable)
    fun setDebugMode(value: Boolean)
    fun logNonFatal(throwable: Throwable)
}
