/*
 * Shows wizard header and selector rows. It builds each row's view holder from a layout id and
 * forwards selector actions to the Listener.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.ItemWizardHeaderBinding
import com.zenbetor.vizard.presentation.databinding.ItemWizardSelectorBinding
import com.zenbetor.vizard.presentation.release.R

class ListAdapter(val listener: Listener) : CallbackSubscriber<WizardItem3>(
    object : DiffCallback<WizardItem3>() {
        /**
         * Any two selectors count as the same item, and so do any two headers. A header and a
         * selector never match.
         */
        override fun areItemsTheSame(old: WizardItem3, new: WizardItem3): Boolean =
            (old is WizardItem3.SelectorItem && new is WizardItem3.SelectorItem) ||
                (old is WizardItem3.HeaderItem && new is WizardItem3.HeaderItem)
    }
) {
    // viewType must be the row's layout resource id. Any other value makes error() throw an
    // IllegalStateException.
    private val viewHolderFactory: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out WizardItem3> = { inflater, parent, viewType ->
        when (viewType) {
            R.layout.item_wizard_header -> WizardHeaderViewHolder<WizardItem3.HeaderItem>(ItemWizardHeaderBinding.inflate(inflater, parent, false))
            // Only the selector view holder is given the listener.
            R.layout.item_wizard_selector -> WizardSelectorViewHolder(ItemWizardSelectorBinding.inflate(inflater, parent, false), listener)
            else -> error("missing viewholder")
        }
    }

    override val bindingInflater get() = viewHolderFactory

    interface Listener {
        sealed class Action {
            data class OpenSelector(val item: WizardItem3.SelectorItem) : Action()
        }

        fun onAction(action: Action)
    }
}
