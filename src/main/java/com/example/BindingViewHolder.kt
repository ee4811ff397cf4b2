/*
 * Narrows BaseViewHolder to ListItem items and passes the binding unchanged to its superclass.
 */
package com.example

import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<T: ListItem, K : ViewBinding>(binding: K) :
    BaseViewHolder<T, K>(binding)
