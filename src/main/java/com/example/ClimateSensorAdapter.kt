package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.ItemClimateSensorStatusBinding
import com.zenbetor.vizard.presentation.release.R

/** The climate sensor pairing screen's list: the sensor's pairing status ([ClimateSensorViewHolder]). */
class ClimateSensorAdapter : BaseListAdapter<ClimateSensorAdapter.Item>() {

    /** The sensor's row: where its pairing stands. */
    data class Item(val status: ClimateSensorPairing.Status) : ListItem {
        override val itemType: Int get() = R.layout.item_climate_sensor_status
        override val itemId: Int get() = R.layout.item_climate_sensor_status
    }

    override val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out Item> = { inflater, parent, _ ->
        ClimateSensorViewHolder(ItemClimateSensorStatusBinding.inflate(inflater, parent, false))
    }

    fun setItems(items: List<Item>) = submitList(items)
}
