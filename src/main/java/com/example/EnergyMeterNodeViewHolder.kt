/*
 * Binds a checkable energy meter node to a card row: it shows the node id, mirrors the item's
 * isChecked flag in the switch and the card colour, and reports each toggle to the listener. A
 * click changes the item object itself, so the new state is still there when the row is bound
 * again.
 */
package com.example

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import com.zenbetor.vizard.presentation.release.R

internal class EnergyMeterNodeViewHolder(
    binding: CheckBoxItemBinding,
    val listener: EnergyMeterNodeAdapter.Listener,
) : BindingViewHolder<EnergyMeterNodes.Item, CheckBoxItemBinding>(binding) {

    override fun bind(item: EnergyMeterNodes.Item) {
        with(binding) {
            heatPumpName.text =
                itemView.context.getString(R.string.screen_energy_meter_node_id, item.nodeId)

            root.setOnClickListener {
                // ignore clicks while the holder has no adapter position
                if (this@EnergyMeterNodeViewHolder.j() != NO_POSITION) {
                    // The item is flipped before the switch, so the model stays the value the
                    // switch is set from on later binds.
                    item.isChecked = !item.isChecked
                    swCheckBox.isChecked = item.isChecked

                    updateSelectionState(this, item)
                    // The listener gets the item after it has been flipped.
                    listener.onEvent(EnergyMeterNodeAdapter.Listener.Event.NodeToggled(item))
                }
            }

            // Each bind sets the switch and colour from the item, because a recycled holder may
            // still show the previous item's state.
            swCheckBox.isChecked = item.isChecked
            updateSelectionState(this, item)
        }
    }

    private fun updateSelectionState(binding: CheckBoxItemBinding, item: EnergyMeterNodes.Item) {
        // Checked rows take the theme's colorSurface and unchecked rows its colorOnBackground; the
        // attribute goes through resolveAttribute before ContextCompat looks up the colour.
        binding.root.setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                resolveAttribute(
                    context,
                    if (item.isChecked) {
                        R.attr.colorSurface
                    } else R.attr.colorOnBackground
                )
            )
        )
    }
}
