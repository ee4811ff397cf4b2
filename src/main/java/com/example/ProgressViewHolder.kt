package com.example

import com.example.NetworkSelectionItem.ProgressItem
import com.zenbetor.vizard.presentation.databinding.ItemDeviceNetworkSelectionProgressBinding

/** The row that shows the gateway's scan still going; it holds no data. */
class ProgressViewHolder(binding: ItemDeviceNetworkSelectionProgressBinding) :
    BaseViewHolder<ProgressItem, ItemDeviceNetworkSelectionProgressBinding>(binding)
