package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.release.R

class WizardAdapter : CallbackSubscriber<WizardListItem>()  {

    override val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder<out WizardListItem> = WizardViewHolderFactory

    private object WizardViewHolderFactory : Function3<LayoutInflater, ViewGroup, Int, ItemViewHolder<out WizardListItem>> {
        /**
         * View types are layout ids, and any other id throws, so each new layout needs a branch
         * here.
         */
        override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int) = when (viewType) {
            R.layout.item_wizard_header -> {
                // Not attached to the parent, because RecyclerView adds the holder's view itself.
                val binding = ItemWizardHeaderBinding.inflate(layoutInflater, viewGroup, false)
                NoiseReductionViewHolder(binding)
            }
            R.layout.item_wizard_selector -> {
                val binding = ItemWizardSelectorBinding.inflate(layoutInflater, viewGroup, false)
                ItemViewHolder8(binding)
            }
            else -> throw IllegalArgumentException("missing viewholder")
        }
    }
}
