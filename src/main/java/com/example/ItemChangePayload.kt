package com.example

/** A list row that changed: the row before and after, for its holder to update from. */
data class ItemChangePayload(val oldItem: Any, val newItem: Any)
