package com.example

import android.view.View

class EmptyStateViewHolder(binding: EmptyStateBinding) :
    BindingViewHolder<EmptyStateItem, EmptyStateBinding>(binding) {
    /**
     * The item carries no data. Binding only makes the empty layout visible.
     */
    override fun bindItem(item: EmptyStateItem) {
        binding.emptyLayout.visibility = View.VISIBLE
    }

}
