package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.release.R
import kotlin.jvm.functions.Function3

class InstallationWizardAdapter(
        val listener: InstallationWizardListener
) : BaseListAdapter<InstallationItem>(
        object : ItemDiffCallback<InstallationItem>() {
            /**
             * Only two address items count as the same item; any other pair, including two
             * headers, is treated as different.
             */
            override fun isSameItem(old: InstallationItem, new: InstallationItem): Boolean {
                return old is InstallationItem.AddressItem
                        && new is InstallationItem.AddressItem
            }
        }
) {

    // i is matched against layout ids, and any other value throws IllegalArgumentException.
    private val bindingInflater: Function3<LayoutInflater, ViewGroup, Int, ListItemViewHolder<out InstallationItem>> =
            { layoutInflater: LayoutInflater, viewGroup: ViewGroup, i: Int ->
                when (i) {
                    R.layout.item_wizard_header -> {
                        val binding = ItemWizardHeaderBinding.inflate(layoutInflater, viewGroup, false)
                        WizardHeaderViewHolder(binding)
                    }
                    // Only the address form holder receives the listener.
                    R.layout.item_installation_address_form ->
                        ItemInstallationAddressFormBinding.inflate(layoutInflater, viewGroup, false)
                                .let { binding ->
                                    AddressFormViewHolder(binding, listener)
                                }
                    else -> throw IllegalArgumentException("missing viewholder")
                }
            }

    override fun getBindingInflater(): Function3<LayoutInflater, ViewGroup, Int, ListItemViewHolder<out InstallationItem>> {
        return bindingInflater
    }


}
