package com.example

import android.content.Context
import io.reactivex.Completable

interface DeviceRepositoryGateway {
    fun getStatus(context: Context): String

    /**
     * Prepares the diagnostic stack from the setup at assetsPath (the app's files when null),
     * copying its resources first when copyResources is set.
     */
    fun connect(context: Context, copyResources: Boolean, assetsPath: String?): Completable
}
