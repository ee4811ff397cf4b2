package com.example

import com.zenbetor.vizard.presentation.databinding.ItemConfigurationFileBinding

/** A configuration file's row: its name, address and date; a tap shows the file's details. */
class ConfigurationFileViewHolder(
    private val binding: ItemConfigurationFileBinding,
    private val listener: ConfigurationFileView
) : ItemViewHolder7<ConfigurationFileItem>(binding.root) {

    override fun bindItem(item: ConfigurationFileItem) {
        binding.fileName.text = item.name
        binding.fileAddress.text = item.address
        binding.fileDate.text = item.date
        binding.root.setOnClickListener { listener.showFileDetails(item) }
    }
}
