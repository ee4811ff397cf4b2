/*
 * Adapter for spare part wizard steps. Part items get SparePartViewHolder and the resume item gets
 * WizardStepViewHolder, and both receive the same listener.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.release.R

class SparePartAdapter(listener: SparePartFlowHandler) :
    BaseListAdapter<WizardStepItem>(
        object : DiffCallback<WizardStepItem>() {
            /**
             * Any two Part items count as the same item, as do any two Resume items, so replacing
             * one Part with another is diffed as an update of that row rather than a removal plus
             * an insertion.
             */
            override fun areItemsTheSame(old: WizardStepItem, new: WizardStepItem) = (old is WizardStepItem.Part && new is WizardStepItem.Part) || (old is WizardStepItem.Resume && new is WizardStepItem.Resume)
        }
    ) {

    override val bindingInflater: (inflater: LayoutInflater, parent: ViewGroup, viewType: Int) ->
    ViewHolder<out WizardStepItem> = { layoutInflater, viewGroup, viewType ->
        when (viewType) {
            R.layout.item_spare_part -> {
                val binding = ItemSparePartBinding.inflate(layoutInflater, viewGroup, false)
                SparePartViewHolder(binding, listener)
            }

            // Any view type other than these two layout ids throws IllegalArgumentException.
            R.layout.item_spare_part_resume -> {
                val binding = ItemSparePartResumeBinding.inflate(layoutInflater, viewGroup, false)
                WizardStepViewHolder(binding, listener)
            }

            else -> throw IllegalArgumentException("missing viewholder")
        }
    }
}
