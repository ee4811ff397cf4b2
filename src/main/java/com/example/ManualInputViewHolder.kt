/*
 * Binds the manual-input row of a network selection list, where tapping its action view sends an
 * Open command to the adapter listener.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.ItemDeviceNetworkSelectionManualInputBinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ManualInputViewHolder(binding: ItemDeviceNetworkSelectionManualInputBinding, private val listener: AdapterCommands) : BindingViewHolder<NetworkSelectionItem.ManualInputItem, ItemDeviceNetworkSelectionManualInputBinding>(binding) {

    override fun bindItem(item: NetworkSelectionItem.ManualInputItem) {
        binding.action.setOnClickListener {
            val rawPosition = bindingAdapterPosition
            // A click that arrives while the holder has no adapter position, as during removal, is
            // ignored.
            if (rawPosition != RecyclerView.NO_POSITION) {
                val position = bindingAdapterPosition
                listener.onAction(AdapterCommands.Command.Open(""))
            }
        }
    }
}
