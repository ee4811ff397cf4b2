/*
 * Shows a list of EnergyManagementItem rows, where the view type is a layout resource id that
 * picks the view holder and its inflated binding. Option rows get the command listener, so user
 * actions on them reach the caller. The header and footer rows only display content.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.FooterEnergyManagementBinding
import com.zenbetor.vizard.presentation.databinding.HeaderEnergyManagementBinding
import com.zenbetor.vizard.presentation.databinding.ItemEmsOptionBinding
import com.zenbetor.vizard.presentation.release.R

class EnergyManagementAdapter(private val listener: EnergyManagementCommandListener) : BaseListAdapter<EnergyManagementItem>() {

    /**
     * The view type passed in is matched against layout ids. An unknown id throws
     * IllegalArgumentException instead of returning a fallback holder, so each item must report
     * one of these three layouts.
     */
    private val viewHolderFactory: ViewHolderFactory<EnergyManagementItem> = { layoutInflater, parent, type ->
        when (type) {
            // Only option rows receive the listener, because they are the only rows that send
            // commands.
            R.layout.item_ems_option -> EnergyOptionViewHolder(
                ItemEmsOptionBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                listener
            )

            R.layout.header_energy_management -> EnergyWarningViewHolder(
                HeaderEnergyManagementBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            R.layout.footer_energy_management -> EmptyStateViewHolder(
                FooterEnergyManagementBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            else -> throw IllegalArgumentException("Missing viewholder type")
        }
    }

    /**
     * The getter returns the single factory created with the adapter, so every lookup uses the
     * same listener.
     */
    override val bindingInflater: ViewHolderFactory<EnergyManagementItem>
        get() = viewHolderFactory

    /**
     * Replaces the whole displayed list by handing it to submitList.
     */
    fun setItems(items: List<EnergyManagementItem>) = submitList(items)
}
