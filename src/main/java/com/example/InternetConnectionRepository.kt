package com.example

import io.reactivex.Single

/** Whether the device is online. */
interface InternetConnectionRepository {
    fun isInternetAvailable(): Single<Boolean>
}
