/*
 * Creates the app's default analytics, tracker, asset pack service, preferences and notifier
 * objects, each by calling a default implementation's constructor. The asset pack manager is the
 * exception: it comes from AssetPackManagerFactory.getInstance. The notifier and the asset pack
 * service take their collaborators as arguments.
 */
package com.example

import android.content.Context

class AnalyticsTracker {

    fun createAnalytics(context: Context): Analytics {
        return DefaultAnalytics(context)
    }

    fun createTracker(): Tracker {
        return DefaultTracker()
    }

    fun createAssetPackService(assetPackManager: AssetPackManager): AssetPackService {
        return DefaultAssetPackService(assetPackManager)
    }

    fun getAssetPackManager(context: Context): AssetPackManager {
        return AssetPackManagerFactory.getInstance(context)
    }

    fun createPreferences(): Preferences {
        return DefaultPreferences()
    }

    fun createNotifier(analytics: Analytics, context: Context): Notifier {
        return DefaultNotifier(analytics, context)
    }

    companion object {

        /**
         * Callable without a tracker instance; it returns an ApplicationComponentFactory typed as
         * UseCaseFactory.
         */
        fun createDefaultService(): UseCaseFactory {
            return ApplicationComponentFactory()
        }
    }
}
