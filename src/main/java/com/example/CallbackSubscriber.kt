package com.example

/**
 * Subclasses that pass no callback get a new DiffCallback for T.
 */
internal abstract class CallbackSubscriber<T : ListItem>(callback: xw.f<T> = DiffCallback<T>()) : BaseBindingAdapter<T>(callback)
