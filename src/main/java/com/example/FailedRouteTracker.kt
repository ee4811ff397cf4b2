/*
 * Keeps the OkHttp routes marked as failed; callers add, check and remove them, each call
 * synchronized on the tracker.
 */
package com.example

import okhttp3.Route

class FailedRouteTracker {

    /**
     * Insertion-ordered; adding a route twice keeps one entry.
     */
    private val failedRoutes: MutableSet<Route> = LinkedHashSet()

    @Synchronized
    fun removeRoute(route: Route) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun addFailedRoute(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun isFailedRoute(route: Route): Boolean {
        return failedRoutes.contains(route)
    }
}
