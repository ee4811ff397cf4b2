package com.example

import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork

/**
 * The phone joins the device's access point: the network is offered to the callback the app
 * registered until [taken]. The app listens for it on its own thread, so an offer made before it
 * listens is lost and is made again.
 */
fun offerDeviceNetwork(context: Context, taken: () -> Boolean) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val callback = shadowOf(connectivityManager).networkCallbacks.single()
    val end = System.currentTimeMillis() + 60_000
    while (!taken() && System.currentTimeMillis() < end) {
        callback.onAvailable(ShadowNetwork.newInstance(7))
        val next = System.currentTimeMillis() + 5_000
        while (!taken() && System.currentTimeMillis() < next) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }
}
