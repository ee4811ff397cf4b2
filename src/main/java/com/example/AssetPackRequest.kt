package com.example

import android.app.Activity
import kotlinx.coroutines.flow.Flow

/**
 * The download of an asset pack (the spare parts' assets): [assetLocation] is where the pack
 * lies once it is on the device, null before.
 */
interface AssetPackRequest {
    val assetLocation: String?
    fun prepare()
    /** The download's progress: [ScheduleTrigger.Interval] (percent, bytes) until it is idle (done) or stopped. */
    fun requestProgressFlow(activity: Activity): Flow<ScheduleTrigger>
    fun cancel()
}
