package com.example

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes the values of a one-time event stream that no one has taken yet. */
fun <T> LiveData<SingleUseValue<T>>.observeUnhandledEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) =
    observe(owner) { event -> event?.take()?.let(onEvent) }
