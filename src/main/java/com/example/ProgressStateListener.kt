/*
 * Forwards every asset pack state update into the progress flow's channel.
 */
package com.example

import com.google.android.play.core.assetpacks.AssetPackState
import kotlinx.coroutines.channels.ProducerScope

class ProgressStateListener(
    private val channel: ProducerScope<AssetPackState>,
    private val receivedUpdates: MutableSet<String>
) : AssetPackStateUpdateListener {

    override fun onStateUpdated(state: AssetPackState) {
        // Marks the pack so the initial-state pass in requestProgressFlow does not send it a
        // second time.
        receivedUpdates.add(state.name())
        channel.sendState(state)
    }
}
