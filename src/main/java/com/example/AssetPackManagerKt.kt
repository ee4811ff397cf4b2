package com.example

import com.google.android.play.core.assetpacks.AssetPackState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

suspend fun AssetPackManager.requestFetch(packs: List<String>): AssetPackStates = runTask(fetch(packs))

fun AssetPackManager.requestProgressFlow(packs: List<String>): Flow<AssetPackState> = callbackFlow {
    // keeps track of asset packs for which we have received updates in the assetPackStateUpdateListener.
    val receivedUpdates = mutableSetOf<String>()

    // A client defined channel listener that sends status updates to flow consumers.
    val assetStateUpdatedListener = ProgressStateListener(this, receivedUpdates)
    // Registered before the state request so updates arriving meanwhile are caught;
    // receivedUpdates then keeps the older snapshot from being sent.
    registerListener(assetStateUpdatedListener)

    val task = requestPackStates(packs).apply {
        addOnSuccessListener { assetPackStates -> // Packs without an update yet get their current state.
            packs.filter { !receivedUpdates.contains(it) }
                .forEach { packState -> this@callbackFlow.sendState(assetPackStates.packStates()[packState]!!) }
        }
        addOnFailureListener(ProgressFailureListener(this@callbackFlow))
    }

    // Keeps the flow open until the collector cancels or a failure closes it, then detaches the
    // listener.
    awaitClose { unregisterListener(assetStateUpdatedListener) }
}.buffer(Channel.UNLIMITED)
