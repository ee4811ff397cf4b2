/*
 * A process-wide entry point that forwards analytics calls to whatever AnalyticsTracker is
 * assigned to analytics. Every method does nothing while analytics is null, so the tracker can be
 * assigned later and callers never need to check for it.
 */
package com.example

import android.app.Activity
import android.os.Bundle
import com.zenbetor.vizard.domain.exception.ReportableException

object AnalyticsFacade {

    var analytics: AnalyticsTracker? = null

    /**
     * Reads false when no tracker is set, and a write is dropped in that case.
     */
    var isAnalyticsEnabled: Boolean
        get() = analytics?.isTrackingEnabled ?: false
        set(value) {
            analytics?.isTrackingEnabled = value
        }

    fun setDimension(name: AnalyticsDimension, value: String?) {
        analytics?.trackAction(name, value)
    }

    fun trackScreen(activity: Activity, screenName: String?, overrideName: String? = null) {
        analytics?.logScreenView(activity, screenName, overrideName)
    }

    fun setUserAttribute(name: AnalyticsAttribute, value: String) {
        analytics?.trackState(name, value)
    }

    fun logException(throwable: Throwable) {
        // For a ReportableException, its key and detail are set as the DOMAIN and FAILURE_TYPE
        // dimensions before the non-fatal is logged.
        if (throwable is ReportableException) {
            setDimension(AnalyticsDimension.DOMAIN, throwable.key)
            setDimension(AnalyticsDimension.FAILURE_TYPE, throwable.detail)
        }
        analytics?.logNonFatal(throwable)
    }

    fun logEvent(event: String, parameters: Bundle) {
        analytics?.logEvent(event, parameters)
    }

    fun logEventWithAction(event: String, action: String, value: String? = null, screenClass: String? = null) {
        analytics?.logCustomEvent(event, action, value, screenClass)
    }
}
