// Stand-in for the app's analytics service (Firebase Analytics/Crashlytics, which Maven Central
// does not serve): it implements AnalyticsTracker and only writes what would be tracked to the log.
package com.example

import android.app.Activity
import android.os.Bundle

class LogAnalyticsTracker : AnalyticsTracker {

    override var isTrackingEnabled: Boolean = false

    override fun trackScreen(screenName: String) = Logger.debug("analytics screen $screenName")
    override fun trackAction(category: AnalyticsDimension, action: String?) = Logger.debug("analytics $category=$action")
    override fun trackState(category: AnalyticsAttribute, action: String) = Logger.debug("analytics $category=$action")
    override fun logScreenView(activity: Activity, screenName: String?, className: String?) =
        Logger.debug("analytics screen view $screenName ($className)")
    override fun logCustomEvent(category: String, action: String, value: String?, screen: String?) =
        Logger.debug("analytics event $category $action $value $screen")
    override fun logEvent(tag: String, bundle: Bundle) = Logger.debug("analytics event $tag $bundle")
    override fun logError(throwable: Throwable) = Logger.logError(throwable)
    override fun setDebugMode(value: Boolean) = Unit
    override fun logNonFatal(throwable: Throwable) = Logger.logError(throwable)
}
