package com.example

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DeviceViewHolder(binding: NetworkItemBinding, listener: AdapterCommands)
    : BindingViewHolder<NetworkItem, NetworkItemBinding>(binding) {
    val listener: AdapterCommands

    override fun bindItem(item: NetworkItem) {
        val itemBinding: NetworkItemBinding = getBinding()
        itemBinding.ssidText.setText(item.ssid)
        itemBinding.signalImage.setImageResource(item.signalImage)
        itemBinding.getRoot().setOnClickListener { v: View? ->
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.execute(ItemClick(item.ssid))
            }
        }
    }

    override fun updateItem(oldItem: NetworkItem, newItem: NetworkItem) {
        // A full rebind, which also replaces the click listener.
        bindItem(newItem)
    }

    init {
        this.listener = listener
    }
}
