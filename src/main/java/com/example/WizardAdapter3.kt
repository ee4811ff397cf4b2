/*
 * List adapter for WizardItem4 rows that creates a view holder for each of three layout ids: an
 * empty row, a header row and a selector row. Only the selector holder is given the listener, and
 * OpenSelector is the one Command the listener declares.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.databinding.ItemWizardEmptyBinding
import com.zenbetor.vizard.presentation.databinding.ItemWizardSelectorBinding
import com.zenbetor.vizard.presentation.databinding.ItemWizardHeaderBinding

class WizardAdapter3(val listener: Listener) :
    BaseListAdapter<WizardItem4>(object : DiffCallback<WizardItem4>() {
        override fun areItemsTheSame(old: WizardItem4, new: WizardItem4): Boolean {
            // Any two SelectorItems, or any two HeaderItems, count as the same item whatever their
            // fields. An EmptyItem never matches, not even another EmptyItem.
            return old is WizardItem4.SelectorItem && new is WizardItem4.SelectorItem ||
                    old is WizardItem4.HeaderItem && new is WizardItem4.HeaderItem
        }
    }) {
    interface Listener {
        fun onCommand(command: Command)

        sealed class Command {
            data class OpenSelector(val item: WizardItem4.SelectorItem) : Command()
        }
    }

    override val bindingInflater: (
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ) -> ItemViewHolder7<out WizardItem4> = { layoutInflater, viewGroup, viewType ->
            when (viewType) {
                // The view type is matched against layout resource ids. Any other value throws
                // IllegalStateException from error, so item view types must be these three ids.
                R.layout.item_wizard_empty -> {
                    val empty = ItemWizardEmptyBinding.inflate(layoutInflater, viewGroup, false)
                    object : BaseViewHolder<WizardItem4.EmptyItem, ItemWizardEmptyBinding>(empty) {
                        // Binding an empty row only sets its title text from item.title.
                        override fun bind(item: WizardItem4.EmptyItem) = binding.title.setText(item.title)
                    }
                }
                R.layout.item_wizard_header -> {
                    val header = ItemWizardHeaderBinding.inflate(layoutInflater, viewGroup, false)
                    InfoViewHolder4(header)
                }
                R.layout.item_wizard_selector -> {
                    val selector = ItemWizardSelectorBinding.inflate(layoutInflater, viewGroup, false)
                    ItemViewHolder(selector, listener)
                }
                else -> error("missing viewholder")
            }
        }
}
