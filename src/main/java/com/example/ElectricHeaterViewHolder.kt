/*
 * Binds a wizard header row with fixed electric heater title and description strings on its info
 * view; the item's own contents are not read.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.ItemWizardHeaderBinding
import com.zenbetor.vizard.presentation.release.R

class ElectricHeaterViewHolder(binding: ItemWizardHeaderBinding) : BindingViewHolder<InstallationWizardItem.HeaderItem, ItemWizardHeaderBinding>(binding) {

    override fun bindItem(item: InstallationWizardItem.HeaderItem) {
        with(binding.infoView) {
            setTitle(R.string.electric_heater_title)
            setSubTitle(R.string.electric_heater_description)
        }
    }
}
