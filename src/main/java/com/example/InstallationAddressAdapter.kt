/*
 * List adapter for the installation address screen, which shows a wizard header row and an address
 * form row. Rows come in through update, which passes them to submitList. The diff callback
 * decides which old and new rows are the same item. bindingInflater maps each view type to its
 * view holder.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.ItemInstallationAddressFormBinding
import com.zenbetor.vizard.presentation.databinding.ItemWizardHeaderBinding
import com.zenbetor.vizard.presentation.release.R

class InstallationAddressAdapter(
        val listener: PairingCallback
) : BaseListAdapter<InstallationItem>(
        object : DiffCallback<InstallationItem>() {
            /**
             * Only two address items count as the same item, so a header row never matches its
             * earlier version and is handled as a new row on each update.
             */
            override fun areItemsTheSame(oldItem: InstallationItem, newItem: InstallationItem): Boolean {
                return oldItem is InstallationItem.AddressItem
                        && newItem is InstallationItem.AddressItem
            }
        }
) {

    override val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out InstallationItem> =
            { layoutInflater: LayoutInflater, viewGroup: ViewGroup, i: Int ->
                when (i) {
                    R.layout.item_wizard_header -> {
                        val binding = ItemWizardHeaderBinding.inflate(layoutInflater, viewGroup, false)
                        WizardHeaderViewHolder<InstallationItem>(binding)
                    }
                    // The adapter's listener is handed to the form holder, so the form's callbacks
                    // reach whoever created the adapter.
                    R.layout.item_installation_address_form ->
                        ItemInstallationAddressFormBinding.inflate(layoutInflater, viewGroup, false)
                                .let { binding ->
                                    AddressFormViewHolder(binding, listener)
                                }
                    else -> throw IllegalArgumentException("missing viewholder")
                }
            }

    /** Shows [items] (the screen's rows as its presenter gives them). */
    fun update(items: List<InstallationItem>) = submitList(items)
}
