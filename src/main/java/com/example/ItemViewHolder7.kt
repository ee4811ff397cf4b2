/*
 * Base view holder for one list item type. Subclasses implement bindItem. Payloads reduce to an
 * updateItem call, which by default rebinds the newest item.
 */
package com.example

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder7<T : ListItem>(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    open fun onViewAttached() {}

    open fun onViewDetached() {}

    open fun updateItem(oldItem: T, newItem: T) {
        bindItem(newItem)
    }

    fun bindPayloads(payloads: List<Any>) {
        // Only ItemChangePayload entries count, spanning first old to last new item: A→B, B→C
        // gives updateItem(A, C). With none, nothing binds.
        payloads.filterIsInstance<ItemChangePayload>()
            .takeIf { it.isNotEmpty() }
            ?.let {
                @Suppress("UNCHECKED_CAST")
                updateItem(it.first().oldItem as T, it.last().newItem as T)
            }
    }

    @Suppress("UNCHECKED_CAST")
    abstract fun bindItem(item: T)

    val context: Context get() = itemView.context
}
