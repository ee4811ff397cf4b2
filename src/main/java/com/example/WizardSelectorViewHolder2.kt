/*
 * Binds a row of the reactive power settings list: bind writes the item's title, description and
 * enabled state into the row, and a click sends an OpenSelector event carrying the item to the
 * listener.
 */
package com.example

import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.databinding.ItemWizardSelectorBinding

/** A reactive power setting's row of [ReactivePowerSettingsAdapter]: its title and value; a click opens its selector. */
class WizardSelectorViewHolder2(
    binding: ItemWizardSelectorBinding,
    private val listener: ItemEventListener,
) : BaseViewHolder<WizardItem2.SelectorItem, ItemWizardSelectorBinding>(binding) {

    override fun bind(item: WizardItem2.SelectorItem) {
        with(binding) {
            title.text = item.title
            description.text = item.description
            root.isEnabled = item.isEnabled
            root.setOnClickListener {
                // The lambda holds the item of this bind. A click is ignored when that item is
                // disabled or the holder no longer has a position in the adapter.
                if (item.isEnabled && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener.onEvent(ItemEventListener.Event.OpenSelector(item))
                }
            }
        }
    }
}
