package com.example

import androidx.recyclerview.widget.DiffUtil

/**
 * Subclasses that pass no callback get a new DiffCallback for T.
 */
abstract class BaseListAdapter<T : ListItem>(callback: DiffUtil.ItemCallback<T> = DiffCallback<T>()) : BaseBindingAdapter<T>(callback)

/** [BaseListAdapter] under the name some adapters give it. */
typealias CallbackSubscriber<T> = BaseListAdapter<T>
