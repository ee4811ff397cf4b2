/*
 * Reports whether the phone is online, read when the Single is subscribed.
 */
package com.example

import android.net.ConnectivityManager
import io.reactivex.Single

/** Online when the active network is connected (ConnectivityManager). */
class ConnectivityInternetRepository(private val connectivityManager: ConnectivityManager) : InternetConnectionRepository {

    /**
     * A missing active network counts as offline (false).
     */
    @Suppress("DEPRECATION")
    override fun isInternetAvailable(): Single<Boolean> =
        Single.fromCallable { connectivityManager.activeNetworkInfo?.isConnected == true }
}
