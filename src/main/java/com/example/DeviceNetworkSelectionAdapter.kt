/*
 * Shows the device network selection list and turns each entry kind into its own view holder. The
 * view type is a layout resource ID, and a factory lambda maps it to a holder built over the
 * matching inflated binding. Only the manual-input and network holders receive the listener, so
 * user actions reach AdapterCommands only from those two rows. A diff callback passed to the base
 * class decides item identity when the list is updated.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.ItemDeviceNetworkSelectionAlertBinding
import com.zenbetor.vizard.presentation.databinding.ItemDeviceNetworkSelectionHeaderBinding
import com.zenbetor.vizard.presentation.databinding.ItemDeviceNetworkSelectionManualInputBinding
import com.zenbetor.vizard.presentation.databinding.ItemDeviceNetworkSelectionNetworkBinding
import com.zenbetor.vizard.presentation.databinding.ItemDeviceNetworkSelectionNoNetworkBinding
import com.zenbetor.vizard.presentation.databinding.ItemDeviceNetworkSelectionProgressBinding
import com.zenbetor.vizard.presentation.databinding.ItemDeviceNetworkSelectionSectionBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * The listener is handed to view holders at creation time, so every holder made by this adapter
 * shares the same instance.
 */
internal class DeviceNetworkSelectionAdapter(
    val listener: AdapterCommands
) : CallbackSubscriber<NetworkSelectionItem>(object : DiffCallback<NetworkSelectionItem>() {
    /**
     * Two entries count as the same item only when both are NetworkItem, regardless of their
     * content; an entry of any other kind never matches anything, itself included.
     */
    override fun areItemsTheSame(old: NetworkSelectionItem, new: NetworkSelectionItem): Boolean = old is NetworkSelectionItem.NetworkItem && new is NetworkSelectionItem.NetworkItem
}) {
    // Each binding is inflated without attaching to the parent. A view type that is not one of
    // these seven layouts throws IllegalArgumentException instead of producing a holder.
    private val viewHolderFactory: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out NetworkSelectionItem> = { layoutInflater, viewGroup, viewType ->
        when (viewType) {
            R.layout.item_device_network_selection_alert -> NotificationViewHolder(ItemDeviceNetworkSelectionAlertBinding.inflate(layoutInflater, viewGroup, false))
            R.layout.item_device_network_selection_header -> ImageItemViewHolder(ItemDeviceNetworkSelectionHeaderBinding.inflate(layoutInflater, viewGroup, false))
            R.layout.item_device_network_selection_manual_input -> ManualInputViewHolder(ItemDeviceNetworkSelectionManualInputBinding.inflate(layoutInflater, viewGroup, false), listener)
            R.layout.item_device_network_selection_network -> DeviceViewHolder(ItemDeviceNetworkSelectionNetworkBinding.inflate(layoutInflater, viewGroup, false), listener)
            R.layout.item_device_network_selection_no_network -> ItemBindingViewHolder(ItemDeviceNetworkSelectionNoNetworkBinding.inflate(layoutInflater, viewGroup, false))
            R.layout.item_device_network_selection_progress -> ProgressViewHolder(ItemDeviceNetworkSelectionProgressBinding.inflate(layoutInflater, viewGroup, false))
            R.layout.item_device_network_selection_section -> SectionViewHolder(ItemDeviceNetworkSelectionSectionBinding.inflate(layoutInflater, viewGroup, false))
            else -> throw IllegalArgumentException("missing viewholder")
        }
    }

    // The getter returns the same stored lambda on every access instead of building a new one.
    override val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out NetworkSelectionItem> get() = viewHolderFactory
}
