/*
 * Shows the installation e-mail screen's rows in a list. Each row's view type, which is its layout
 * id, picks a holder inflated from that layout's binding. Only the e-mail row's holder gets
 * [listener]. List changes go through the diff callback handed to the base class.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.ItemEmailBinding
import com.zenbetor.vizard.presentation.databinding.ItemWizardHeaderBinding
import com.zenbetor.vizard.presentation.release.R

class InstallationEmailAdapter (val listener: DeviceNameValidator) :
    CallbackSubscriber<InstallationEmailItem>(object : DiffCallback<InstallationEmailItem>() {
        /**
         * Any two e-mail rows count as the same row whatever their text, so a typed change updates
         * the existing row in place. A header compared with a header gives false.
         */
        override fun areItemsTheSame(oldItem: InstallationEmailItem, newItem: InstallationEmailItem): Boolean {
            return oldItem is InstallationEmailItem.EmailItem && newItem is InstallationEmailItem.EmailItem
        }
    }) {

    // The view type is the row's itemType, so item_email gets an EmailViewHolder and
    // item_wizard_header gets the shared header holder. Any other type throws
    // IllegalArgumentException.
    override val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out InstallationEmailItem> = { layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int ->
        when(viewType) {
            R.layout.item_email -> EmailViewHolder(ItemEmailBinding.inflate(layoutInflater, viewGroup, false), listener)
            R.layout.item_wizard_header -> WizardHeaderViewHolder<InstallationEmailItem>(ItemWizardHeaderBinding.inflate(layoutInflater, viewGroup, false))
            else -> throw IllegalArgumentException("missing viewholder")
        }

    }

    /** Shows [items] (the screen's rows as its presenter gives them). */
    fun update(items: List<InstallationEmailItem>) = submitList(items)
}
