/*
 * Builds the view holder for each installation wizard row from its view type, which is a layout
 * resource id. The header layout gets a holder built from its binding alone. The selector layout's
 * holder also receives the listener so it can report choices. Any other view type throws
 * IllegalArgumentException.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.ItemWizardHeaderBinding
import com.zenbetor.vizard.presentation.databinding.ItemWizardSelectorBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.release.R

class InstallationWizardAdapter(val listener: ItemSelectorView) :
    BaseListAdapter<InstallationWizardItem>() {

    override val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out InstallationWizardItem> = { layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int ->
        when (viewType) {
            R.layout.item_wizard_header -> {
                val binding = ItemWizardHeaderBinding.inflate(layoutInflater, parent, false)
                ElectricHeaterViewHolder(binding)
            }

            R.layout.item_wizard_selector -> {
                val binding = ItemWizardSelectorBinding.inflate(layoutInflater, parent, false)
                ItemWizardSelectorViewHolder(binding, listener)
            }

            else -> throw IllegalArgumentException("missing viewholder")
        }
    }

}
