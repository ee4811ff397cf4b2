package com.example

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ManualInputViewHolder(binding: ActionItemBinding, private val listener: AdapterCommands) : BindingViewHolder<NetworkSelectionItem.ManualInputItem, ActionItemBinding>(binding) {

    override fun bindItem(item: NetworkSelectionItem.ManualInputItem) {
        binding.action.setOnClickListener {
            val rawPosition = bindingAdapterPosition
            // Clicks arriving after the holder lost its adapter position are dropped. The action
            // sent carries no position or item.
            if (rawPosition != RecyclerView.NO_POSITION) {
                val position = bindingAdapterPosition
                listener.onAction(AdapterCommands.Action.SelectManualInput)
            }
        }
    }
}
