/*
 * Binds a wizard header info item by copying its title and subtitle into the binding's info view.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.ItemWizardHeaderBinding

class InfoViewHolder3(binding: ItemWizardHeaderBinding) :
    BaseViewHolder<WizardHeaderItem.Info, ItemWizardHeaderBinding>(binding) {

    override fun bindItem(item: WizardHeaderItem.Info) {
        with(binding.infoView) {
            setTitle(item.title)
            setSubTitle(item.subTitle)
        }
    }
}
