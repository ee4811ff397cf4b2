package com.example

import android.content.Context

interface DeviceRepositoryGateway {
    fun getStatus(context: Context): String

    /**
     * demoMode and the bound serial number go to the implementation.
     */
    fun connect(context: Context, demoMode: Boolean, boundSerialNumber: String): Completable
}
