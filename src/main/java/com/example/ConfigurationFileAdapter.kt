/*
 * Adapter for configuration file rows. Each row is built from one layout and gets the given
 * listener, and setFiles hands a new list to the base adapter.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.ItemConfigurationFileBinding
import com.zenbetor.vizard.presentation.release.R

class ConfigurationFileAdapter(val listener: ConfigurationFileView) : BaseListAdapter<ConfigurationFileItem>() {

    override val bindingInflater: (inflater: LayoutInflater, parent: ViewGroup, viewType: Int) ->
    ItemViewHolder7<out ConfigurationFileItem> = { layoutInflater, viewGroup, viewType ->
        when (viewType) {
            // Only the item_configuration_file layout id is accepted as view type, and any other
            // value throws IllegalStateException.
            R.layout.item_configuration_file -> {
                val binding = ItemConfigurationFileBinding.inflate(layoutInflater, viewGroup, false)
                ConfigurationFileViewHolder(binding, listener)
            }

            else -> throw IllegalStateException("missing viewholder")
        }
    }

    fun setFiles(files: List<ConfigurationFileItem>) = submitList(files)
}
