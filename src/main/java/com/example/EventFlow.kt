package com.example

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * One-off events (commands, view events) of a view model: each emitted event is kept until it is
 * collected and reaches one collector once.
 */
class EventFlow<T> {
    private val channel = Channel<T>(Channel.UNLIMITED)

    val flow: Flow<T> = channel.receiveAsFlow()

    suspend fun emit(event: T) = channel.send(event)
}

/** [EventFlow] under the name the view models also give it. */
typealias EventChannel<T> = EventFlow<T>
