/*
 * Shows a network selection alert row by passing the item's title to the notification view as its
 * text.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.ItemDeviceNetworkSelectionAlertBinding

class NotificationViewHolder(binding: ItemDeviceNetworkSelectionAlertBinding) :
    BindingViewHolder<NetworkSelectionItem.AlertItem, ItemDeviceNetworkSelectionAlertBinding>(binding) {
    override fun bind(item: NetworkSelectionItem.AlertItem) {
        binding.notificationView.setNotificationText(title = item.title)
    }
}
