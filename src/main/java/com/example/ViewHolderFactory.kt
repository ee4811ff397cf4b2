package com.example

import android.view.LayoutInflater
import android.view.ViewGroup

/** Builds a list's row holder for a view type ([BaseBindingAdapter.bindingInflater]). */
typealias ViewHolderFactory<T> = (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out T>
