/*
 * Base RecyclerView list adapter that hands holder creation to a factory supplied by the subclass,
 * and hands binding and attach/detach events to ItemViewHolder7. Each item's itemType becomes the
 * view type passed to that factory, and its itemId becomes the adapter item id. DiffUtil computes
 * list updates from the given callback.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

abstract class BaseBindingAdapter<T : ListItem>(
    callback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, ItemViewHolder7<T>>(callback) {

    /**
     * Factory for creating the binding and view holder for list items of this binding adapter.
     * view holder implements [ItemViewHolder7]
     */
    abstract val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out T>

    override fun onBindViewHolder(holder: ItemViewHolder7<T>, position: Int) {
        holder.bindItem(getItem(position))
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder7<T>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, which the base class routes to the
        // two-argument overload; otherwise the holder applies only the partial changes.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.bindPayloads(payloads)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ItemViewHolder7<T> {
        val inflater = LayoutInflater.from(parent.context)
        val result = bindingInflater(
            inflater,
            parent,
            viewType
        )
        // The factory may return a holder for a subtype of T; it is treated as a holder of T, and
        // no check is made here.
        @Suppress("UNCHECKED_CAST")
        return result as ItemViewHolder7<T>
    }

    override fun onViewAttachedToWindow(holder: ItemViewHolder7<T>) {
        holder.onViewAttached()
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder7<T>) {
        holder.onViewDetached()
    }

    override fun getItemId(position: Int): Long = getItem(position).itemId.toLong()

    override fun getItemViewType(position: Int): Int = getItem(position).itemType
}

/** The factory of an adapter's view holders, by view type ([BaseBindingAdapter.bindingInflater]). */
typealias BindingInflaterFunction<T> = (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out T>
