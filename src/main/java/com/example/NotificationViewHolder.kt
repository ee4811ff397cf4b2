package com.example

class NotificationViewHolder(binding: NotificationBinding) :
    BindingViewHolder<NetworkSelectionItem.AlertItem, NotificationBinding>(binding) {
    override fun bind(item: NetworkSelectionItem.AlertItem) {
        // Only the item's title is shown in the notification view.
        binding.notificationView.setNotificationText(title = item.title)
    }
}
