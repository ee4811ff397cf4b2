/*
 * Adapter that picks a view holder by layout id: the energy-meter header layout gets a header
 * holder, and the radio-item layout gets a holder that reports checkbox clicks through the given
 * listener.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.HeaderEnergyMeterBinding
import com.zenbetor.vizard.presentation.databinding.RadioItemBinding
import com.zenbetor.vizard.presentation.release.R

class EnergyMeterItemAdapter(
    val checkboxClickListener: CheckboxClickListener
) : CallbackSubscriber<ListItem>() {

    fun interface CheckboxClickListener {
        fun onEvent(event: Event)

        /**
         * The only event is a click on a checkbox item, carrying that item.
         */
        sealed class Event {
            data class OnItemClick(val item: ListItem2.CheckBoxItem) : Event()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out ListItem> = { inflater, parent, viewType ->
        when (viewType) {
            R.layout.header_energy_meter -> {
                EnergyMeterHeaderViewHolder(
                    HeaderEnergyMeterBinding.inflate(inflater, parent, false)
                )
            }

            R.layout.radio_item -> {
                RadioListViewHolder(
                    RadioItemBinding.inflate(inflater, parent, false),
                    listener = checkboxClickListener
                )
            }

            else -> {
                // Any other view type, such as a layout id that no branch handles, fails here when
                // the holder is created.
                throw IllegalArgumentException("missing viewHolder in $this!")
            }
        }
    }
}
