/*
 * Recycler view holder for one network row in a device network selection list. It shows the
 * network's SSID and signal icon, and turns a tap on the row into an Open command carrying that
 * SSID, sent to the adapter listener.
 */
package com.example

import com.example.NetworkSelectionItem.NetworkItem
import com.zenbetor.vizard.presentation.databinding.ItemDeviceNetworkSelectionNetworkBinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DeviceViewHolder(binding: ItemDeviceNetworkSelectionNetworkBinding, listener: AdapterCommands)
    : BindingViewHolder<NetworkItem, ItemDeviceNetworkSelectionNetworkBinding>(binding) {
    val listener: AdapterCommands

    override fun bindItem(item: NetworkItem) {
        val itemBinding: ItemDeviceNetworkSelectionNetworkBinding = binding
        itemBinding.ssidText.setText(item.ssid)
        itemBinding.signalImage.setImageResource(item.signalImage)
        itemBinding.getRoot().setOnClickListener { v: View? ->
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onAction(AdapterCommands.Command.Open(item.ssid))
            }
        }
    }

    /**
     * Rebinding also replaces the click listener, so later taps report the new item's SSID.
     */
    override fun updateItem(oldItem: NetworkItem, newItem: NetworkItem) {
        bindItem(newItem)
    }

    init {
        this.listener = listener
    }
}
