package com.example

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.release.R

class CodeItemViewHolder(
    binding: ItemWiringSchemeBinding,
    val listener: WiringSchemeAdapter.Listener
) :
    BaseViewHolder<WiringSchemeItem.RadioItem, ItemWiringSchemeBinding>(binding) {
    /**
     * Called on every bind, so texts, check state, card colour and both click listeners are all
     * reset for the current item.
     */
    override fun bindItem(item: WiringSchemeItem.RadioItem) {
        binding.textViewWiringScheme.setText(context.getString(item.wiringScheme.textRes))
        binding.textViewProducerInfo.setText(context.getString(item.producerInfoRes))
        binding.textViewHeatPumpInfo.setText(context.getString(item.heatPumpInfoRes))
        binding.textViewMeterInfo.setText(context.getString(item.meterInfoRes))
        binding.textViewWiringSchemeInfo.setText(item.wiringSchemeType.toString())
        binding.radioButton.setChecked(item.checked)
        updateCardState(binding, item)
        // A tap only ever sets this item checked and never unchecks it. The check state is applied
        // to the card here before the listener is told.
        binding.getRoot().setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                // Ignores taps while the holder has no adapter position, for example during
                // removal.
                if (j() != RecyclerView.NO_POSITION) {
                    j()
                    item.checked = true
                    binding.radioButton.setChecked(item.checked)
                    updateCardState(binding, item)
                    listener.onAction(WiringSchemeAdapter.Listener.Action.SelectWiringScheme(item))
                }
            }
        })
        binding.infoImageButton.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                if (j() != RecyclerView.NO_POSITION) {
                    j()
                    listener.onAction(WiringSchemeAdapter.Listener.Action.ShowWiringScheme(item))
                }
            }
        })
    }

    private fun updateCardState(itemWiringSchemeBinding: ItemWiringSchemeBinding, radioItem: WiringSchemeItem.RadioItem) {
        // A checked card uses colorSurface, and an unchecked card uses colorOnBackground.
        itemWiringSchemeBinding.getRoot()
            .setCardBackgroundColor(gn.c(context, resolveThemeAttrResourceId(context, if (radioItem.checked) R.attr.colorSurface else R.attr.colorOnBackground)))
    }
}
