/*
 * View holder for a help-link row that reports a tap on the link to the adapter listener as a
 * HelpLinkClicked action.
 */
package com.example

import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.databinding.ItemHelpLinkBinding

class HelpLinkViewHolder(binding: ItemHelpLinkBinding, val listener: CascadeAdapter.Listener) :
    BaseViewHolder<CascadeItem.HelpLink, ItemHelpLinkBinding>(binding) {
    override fun bindItem(item: CascadeItem.HelpLink) {
        val helpLinkContainer = binding.helpLink
        helpLinkContainer.setOnClickListener {
            // Taps that arrive while the holder has no adapter position are dropped, and the
            // position itself is never passed on.
            bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                listener.onAction(
                    CascadeSystemOverviewViewModel.Action.HelpLinkClicked
                )
            }
        }
    }
}
