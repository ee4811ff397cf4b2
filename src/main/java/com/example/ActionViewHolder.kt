/*
 * Binds an action row so that tapping its action view asks the listener to open the item's image.
 */
package com.example

import androidx.recyclerview.widget.RecyclerView

class ActionViewHolder(
    binding: ItemSparePartInstructionActionBinding,
    val listener: InstructionListener
) : BaseViewHolder<WizardItem.Action, ItemSparePartInstructionActionBinding>(
    binding
) {
    override fun bind(item: WizardItem.Action) {
        binding.action.setOnClickListener {
            // A holder with no adapter position, such as one being removed, ignores taps.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onAction(InstructionListener.Action.OpenImage(item.imageToOpen))
            }
        }
    }
}
