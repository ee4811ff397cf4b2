/*
 * Fills a header row: the title and subtitle go into the info view, and the notification view
 * shows the item's number only when one is present.
 */
package com.example

import androidx.core.view.isVisible
import com.zenbetor.vizard.presentation.view.component.InfoView
import com.zenbetor.vizard.presentation.view.component.NotificationView

class InfoViewHolder(binding: ItemWizardHeaderBinding) :
    BaseViewHolder<InfoItem, ItemWizardHeaderBinding>(binding) {

    override fun bind(item: InfoItem) {
        with(binding.infoView) {
            setTitle(item.title)
            setSubTitle(item.subTitle)
        }

        with(binding.notificationView) {
            item.number?.let { setText(it) }
            // Visibility is set on every bind because a recycled holder may still show the
            // previous item's number.
            isVisible = item.number != null
        }
    }
}
