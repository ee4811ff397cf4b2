/*
 * Fills the wizard header row of the noise reduction settings screen with a fixed title and
 * description; the bound item itself is not read.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.InfoView

class NoiseReductionViewHolder(binding: ItemWizardHeaderBinding) : BaseViewHolder<WizardListItem.WizardHeaderItem, ItemWizardHeaderBinding>(binding) {
    override fun bind(item: WizardListItem.WizardHeaderItem) {
        binding.infoView.apply {
            setTitle(R.string.screen_noise_reduction_settings_title)
            setSubTitle(R.string.screen_noise_reduction_settings_description)
        }
    }
}
