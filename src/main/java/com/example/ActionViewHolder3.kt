/*
 * Binds one settings action row: the icon and title are always set, the description is shown only
 * when the item has one, and a click on the row reports the item's type to the listener given at
 * construction.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.ItemActionBinding
import androidx.core.view.isVisible

class ActionViewHolder3(binding: ItemActionBinding, private val actionListener: SelfTestContract) :
        BindingViewHolder<SettingsListItem.ActionItem, ItemActionBinding>(binding) {

    override fun bind(item: SettingsListItem.ActionItem) {
        binding.apply {
            actionIcon.setImageResource(item.imageRes)
            actionTitle.setText(item.titleRes)
            // A null description hides the text view instead of leaving it empty, so a reused row
            // does not show text set for an earlier item.
            item.description?.let {
                actionDescription.isVisible = true
                actionDescription.setText(it)
            } ?: run {
                actionDescription.isVisible = false
            }
            itemView.setOnClickListener {
                actionListener.onResult(item.type)
            }
        }
    }
}
