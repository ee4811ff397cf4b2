/*
 * RadioListViewHolder shows one CheckBoxItem as a radio row titled with its bus address, with the
 * info image and subtitle hidden. A click marks the item selected, checks the radio, redraws the
 * background and reports an OnItemClick event.
 */
package com.example

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.databinding.RadioItemBinding
import com.zenbetor.vizard.presentation.release.R

class RadioListViewHolder(
    binding: RadioItemBinding,
    val listener: EnergyMeterItemAdapter.CheckboxClickListener
) :
    BaseViewHolder<ListItem2.CheckBoxItem, RadioItemBinding>(binding) {

    override fun bind(item: ListItem2.CheckBoxItem) {
        with(binding) {
            itemRadioListInfoImage.isVisible = false
            subtitle.isVisible = false
            title.text =
                itemView.context.getString(R.string.screen_energy_meter_node_id, item.busAddress)

            root.setOnClickListener {
                // NO_POSITION means the holder currently has no adapter position, so such clicks
                // are ignored.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // A click only sets selected to true and never clears it here.
                    item.selected = true
                    binding.radioButton.isChecked = item.selected

                    updateBackground(this, item)
                    listener.onEvent(EnergyMeterItemAdapter.CheckboxClickListener.Event.OnItemClick(item))
                }
            }

            // Views are reused across items, so the checked state and background are reset from
            // the item on every bind.
            radioButton.isChecked = item.selected
            updateBackground(this, item)
        }
    }

    private fun updateBackground(binding: RadioItemBinding, item: ListItem2.CheckBoxItem) {
        binding.root.apply {
            val context = itemView.context
            // The theme attribute is resolved to a color resource id first: colorSurface for a
            // selected item, colorOnBackground otherwise.
            val backgroundColor = context.getColor(
                ThemeUtils.resolveThemeAttrResourceId(
                    context,
                    if (item.selected) R.attr.colorSurface else R.attr.colorOnBackground
                )
            )
            setBackgroundColor(backgroundColor)
        }
    }
}
