package com.example

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares a list's rows ([ListItem]): the same row by id and type, the same content by equality;
 * a changed row is handed to its holder as an [ItemChangePayload] (see [ItemViewHolder7.bindPayloads]).
 */
open class DiffCallback<T : ListItem> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem.itemType == newItem.itemType && oldItem.itemId == newItem.itemId

    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    override fun getChangePayload(oldItem: T, newItem: T): Any = ItemChangePayload(oldItem, newItem)
}
