/*
 * Binds a wizard selector item to a card by filling its title and description, enabling and
 * tinting it by state, and sending an OpenSelector command on click.
 */
package com.example

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.databinding.ItemWizardSelectorBinding
import com.zenbetor.vizard.presentation.release.R

class ItemViewHolder(
    binding: ItemWizardSelectorBinding,
    val listener: WizardAdapter3.Listener,
) : BaseViewHolder<WizardItem4.SelectorItem, ItemWizardSelectorBinding>(binding) {

    override fun bind(item: WizardItem4.SelectorItem) {
        with(binding) {
            // populate UI
            title.text = item.title
            // Only a non-null description is written to the view.
            item.description?.let {
                description.text = it
            }
            // The enabled flag also picks the background below: colorSurface when enabled,
            // colorOnBackground when not.
            root.isEnabled = item.isEnabled

            // set colors
            root.setCardBackgroundColor(
                ContextCompat.getColor(
                    root.context,
                    root.context.resolveThemeAttrResourceId(
                        if (item.isEnabled) {
                            R.attr.colorSurface
                        } else {
                            R.attr.colorOnBackground
                        }
                    )
                )
            )

            // configure click listener
            root.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION once the holder is no longer bound to an
                // adapter position, so such clicks send no command.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener.onCommand(WizardAdapter3.Listener.Command.OpenSelector(item))
                }
            }
        }
    }
}
