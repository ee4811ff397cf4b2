package com.example

/**
 * The binding's root view becomes this holder's item view.
 */
abstract class BindingViewHolder<T: ListItem, K : ViewBinding>(val binding: K) :
    ItemViewHolder<T>(binding.root)
