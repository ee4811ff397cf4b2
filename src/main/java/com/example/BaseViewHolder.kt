package com.example

import androidx.viewbinding.ViewBinding

/** A list row's holder over its layout's [binding] (the binding's root is the row). */
abstract class BaseViewHolder<T : ListItem, B : ViewBinding>(val binding: B) : ItemViewHolder7<T>(binding.root) {

    /** Shows [item] in the row. */
    open fun bind(item: T) {}

    override fun bindItem(item: T) = bind(item)
}
