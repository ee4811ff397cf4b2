package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.release.R

class ConfigurationFileAdapter(val listener: ViewInjector) : BaseListAdapter<ConfigurationFileItem>() {

    /**
     * View types are layout resource ids. Only the configuration file layout is supported, and any
     * other id throws IllegalStateException.
     */
    override val bindingInflater: (inflater: LayoutInflater, parent: ViewGroup, viewType: Int) ->
    ViewHolder<out ConfigurationFileItem> = { layoutInflater, viewGroup, viewType ->
        when (viewType) {
            R.layout.item_configuration_file -> {
                val binding = ItemConfigurationFileBinding.inflate(layoutInflater, viewGroup, false)
                ConfigurationFileViewHolder(binding, listener)
            }

            else -> throw IllegalStateException("missing viewholder")
        }
    }
}
