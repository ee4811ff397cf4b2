/*
 * Binds a climate sensor pairing item, showing a localized status line and a progress bar.
 */
package com.example

import androidx.core.view.isVisible

import com.zenbetor.vizard.presentation.databinding.ItemClimateSensorStatusBinding
import com.zenbetor.vizard.presentation.release.R

class ClimateSensorViewHolder(binding: ItemClimateSensorStatusBinding) :
    BaseViewHolder<ClimateSensorAdapter.Item, ItemClimateSensorStatusBinding>(binding) {
    override fun bindItem(item: ClimateSensorAdapter.Item) {
        with(binding) {
            status.text = getStatusText(item.status)
            // The bar stays visible for every status except SUCCESS, and that includes ERROR.
            progressBar.isVisible = item.status != ClimateSensorPairing.Status.SUCCESS
        }
    }

    private fun getStatusText(status: ClimateSensorPairing.Status): String {
        // Statuses not listed here fall to the searching text. The chosen resource id is then
        // resolved to a string through context.getString.
        return when (status) {
            ClimateSensorPairing.Status.PAIRING -> R.string.screen_pair_climate_sensor_pairing
            ClimateSensorPairing.Status.CONFIGURING -> R.string.screen_pair_climate_sensor_configuring
            ClimateSensorPairing.Status.SUCCESS -> R.string.screen_pair_climate_sensor_connected
            ClimateSensorPairing.Status.ERROR -> R.string.screen_pair_climate_sensor_failed
            else -> R.string.screen_pair_climate_sensor_searching
        }.let(context::getString)
    }
}
