/*
 * Binds an EmptyItem by making the empty layout of the energy-management footer visible. The
 * item's contents are not read.
 */
package com.example

import android.view.View
import com.zenbetor.vizard.presentation.databinding.FooterEnergyManagementBinding

class EmptyStateViewHolder(binding: FooterEnergyManagementBinding) :
    BindingViewHolder<EnergyManagementItem.EmptyItem, FooterEnergyManagementBinding>(binding) {
    override fun bindItem(item: EnergyManagementItem.EmptyItem) {
        binding.emptyLayout.visibility = View.VISIBLE
    }

}
