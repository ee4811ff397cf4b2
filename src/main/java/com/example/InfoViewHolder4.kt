/*
 * Binds a wizard header item: the title and description go to the info view, and the notification
 * view shows the warning only when one is set.
 */
package com.example

import androidx.core.view.isVisible
import com.zenbetor.vizard.presentation.databinding.ItemWizardHeaderBinding

class InfoViewHolder4(binding: ItemWizardHeaderBinding) :
    BindingViewHolder<WizardItem4.HeaderItem, ItemWizardHeaderBinding>(
        binding
    ) {
    override fun bind(item: WizardItem4.HeaderItem) {
        binding.infoView.apply {
            setTitle(item.title)
            setSubTitle(item.description)
        }

        binding.notificationView.apply {
            item.warning?.let { setText(it) }
            // Visibility is set even when warning is null, so a reused header hides a warning set
            // for an earlier item.
            isVisible = item.warning != null
        }
    }
}
