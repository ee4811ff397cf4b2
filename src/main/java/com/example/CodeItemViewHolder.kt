/*
 * Binds one selectable wiring-scheme card in a RecyclerView list and reports taps to the adapter's
 * Listener. The card's texts come from the RadioItem, and item.isSelected drives both the radio
 * button and the card color. A card tap writes the selection into the item, repaints the card at
 * once and sends SelectWiringScheme. The info button sends ShowWiringScheme.
 */
package com.example

import android.view.View
import androidx.core.content.ContextCompat
import com.zenbetor.vizard.presentation.databinding.ItemRadioHemsWiringSchemeBinding
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.release.R

class CodeItemViewHolder(
    binding: ItemRadioHemsWiringSchemeBinding,
    val listener: HemsWiringSchemeAdapter.Listener
) :
    BaseViewHolder<WiringSchemeItem.RadioItem, ItemRadioHemsWiringSchemeBinding>(binding) {
    override fun bindItem(item: WiringSchemeItem.RadioItem) {
        // The scheme's name must match an ElectricalWiringOption constant, because valueOf throws
        // IllegalArgumentException otherwise.
        binding.textViewWiringScheme.setText(context.getString(electricalWiringOptionRes(ElectricalWiringOption.valueOf(item.wiringScheme.name))))
        binding.textViewProducerInfo.setText(context.getString(item.getProducerLabelRes()))
        binding.textViewHeatPumpInfo.setText(context.getString(item.getHeatpumpLabelRes()))
        binding.textViewMeterInfo.setText(context.getString(item.getMeterLabelRes()))
        binding.textViewWiringSchemeInfo.setText(item.getWiringSchemeType())
        binding.radioButton.setChecked(item.isSelected)
        updateCardState(binding, item)
        // Listeners are replaced on every bind, so a recycled holder acts on the item it now
        // shows.
        binding.getRoot().setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                // NO_POSITION means the holder is no longer tied to an adapter item, so the tap is
                // ignored.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // Taps only ever set selection to true; clearing other items is not done here.
                    item.isSelected = true
                    binding.radioButton.setChecked(item.isSelected)
                    updateCardState(binding, item)
                    listener.onAction(HemsWiringSchemeAdapter.Listener.Action.SelectWiringScheme(item))
                }
            }
        })
        binding.infoImageButton.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener.onAction(HemsWiringSchemeAdapter.Listener.Action.ShowWiringScheme(item))
                }
            }
        })
    }

    private fun updateCardState(itemWiringSchemeBinding: ItemRadioHemsWiringSchemeBinding, radioItem: WiringSchemeItem.RadioItem) {
        // Selected cards take the theme's colorSurface and others take colorOnBackground.
        itemWiringSchemeBinding.getRoot()
            .setCardBackgroundColor(ContextCompat.getColor(context, ThemeUtils.resolveThemeAttrResourceId(context, if (radioItem.isSelected) R.attr.colorSurface else R.attr.colorOnBackground)))
    }
}
