/*
 * Binds a description item's title and description into a configuration row and reports row clicks
 * to the picker listener as OpenPicker events.
 */
package com.example

import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.databinding.ItemConfigurationBinding

class ClickableItemViewHolder(
    binding: ItemConfigurationBinding,
    val listener: PickerContract,
) : BindingViewHolder<DemoListItem.DescriptionItem, ItemConfigurationBinding>(binding) {

    override fun bind(item: DemoListItem.DescriptionItem) {
        with(binding) {
            descriptionView.setText(item.description)
            titleView.setText(item.title)
            root.setOnClickListener {
                // Clicks while the holder has no adapter position are dropped, so no event carries
                // a stale item.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener.handleEvent(PickerContract.PickerEvent.OpenPicker(item))
                }
            }
        }
    }
}
