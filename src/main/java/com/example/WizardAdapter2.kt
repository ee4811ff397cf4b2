package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.release.R

class WizardAdapter2 (val listener: DeviceNameValidator) :
    CallbackSubscriber<ListItem>(object : DiffCallback<ListItem>() {
        /**
         * Any two EmailItems count as the same item, whatever their content. Every other pair
         * counts as different.
         */
        override fun areItemsTheSame(old: ListItem, new: ListItem): Boolean {
            return old is ListItem.EmailItem && new is ListItem.EmailItem
        }
    }) {

    // viewType must be one of these two layout ids. Any other value throws.
    override fun getBindingInflater() = { layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int ->
        when(viewType) {
            R.layout.item_email -> EmailViewHolder(ItemEmailBinding.inflate(layoutInflater, viewGroup, false), listener)
            R.layout.item_wizard_header -> InfoViewHolder3(ItemWizardHeaderBinding.inflate(layoutInflater, viewGroup, false))
            else -> throw IllegalArgumentException("missing viewholder")
        }

    }
}
