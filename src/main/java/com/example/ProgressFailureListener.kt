/*
 * Closes the producer channel with the failure, so collectors of the progress flow receive that
 * exception.
 */
package com.example

import com.google.android.play.core.assetpacks.AssetPackState
import kotlinx.coroutines.channels.ProducerScope

class ProgressFailureListener(private val channel: ProducerScope<AssetPackState>) :
    OnFailureListener {
    override fun onFailure(exception: Exception) {
        channel.close(exception)
    }
}
