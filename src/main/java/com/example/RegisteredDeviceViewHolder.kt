/*
 * Binds a registered-device row's title, description and image, and reports the item's device type
 * to the listener when the row is tapped.
 */
package com.example

import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.databinding.ItemRegisteredDeviceBinding

class RegisteredDeviceViewHolder(
    binding: ItemRegisteredDeviceBinding,
    private val listener: RegisteredDeviceListener
) : BaseViewHolder<RegisteredDeviceItem, ItemRegisteredDeviceBinding>(binding) {
    override fun bindItem(item: RegisteredDeviceItem) {
        with(binding) {
            titleView.setText(item.title)
            descriptionView.setText(item.description)
            imageView.setImageResource(item.image)

            // The listener captures this bind's item, so rebinding the holder replaces it and a
            // tap always reports the most recently bound device type.
            itemView.setOnClickListener {
                // Ignore clicks while the holder has no adapter position.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener.confirmDeviceRegistration(item.deviceType)
                }
            }
        }
    }
}
