/*
 * Binds one self-test result row, showing a success or error icon and title and, on failure, an
 * optional error message.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

class SelfTestViewHolder(
    binding: ItemSelfTestBinding
) : BindingViewHolder<SelfTestAdapter.Item, ItemSelfTestBinding>(binding) {

    override fun bind(item: SelfTestAdapter.Item) {
        binding.apply {
            // Both branches set the icon, title and description, so a recycled holder never keeps
            // the previous item's text.
            when (item.isSuccessful) {
                true -> {
                    imageIcon.setImageResource(R.drawable.ic_success)
                    title.setText(R.string.self_test_succeed_title)
                    description.text = ""
                }
                false -> {
                    imageIcon.setImageResource(R.drawable.ic_error)
                    title.setText(R.string.self_test_error_failed)
                    // errorMessageRes is a string resource id resolved with context; null gives an
                    // empty description.
                    description.text = item.errorMessageRes?.let { context.getString(it) }
                        ?: ""
                }
            }
        }
    }
}
