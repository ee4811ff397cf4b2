/*
 * Adapter that maps layout resource ids, used as view types, to view holders for wiring scheme
 * rows. Radio rows receive the listener and header rows do not.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.HeaderHemsWiringSchemeBinding
import com.zenbetor.vizard.presentation.databinding.ItemRadioHemsWiringSchemeBinding
import com.zenbetor.vizard.presentation.release.R

class HemsWiringSchemeAdapter(
        val listener: Listener
) : CallbackSubscriber<WiringSchemeItem>() {

    /**
     * Each action carries the radio item it concerns, so one callback covers both showing and
     * selecting a scheme.
     */
    interface Listener {

        fun onAction(action: Action)

        sealed class Action {
            data class ShowWiringScheme(val item: WiringSchemeItem.RadioItem) : Action()
            data class SelectWiringScheme(val item: WiringSchemeItem.RadioItem) : Action()
        }
    }

    /**
     * The view type must be one of the two layout ids; for example
     * R.layout.header_hems_wiring_scheme inflates a HeaderHemsWiringSchemeBinding, and any other
     * value throws, naming the adapter through this.
     */
    override val bindingInflater: Function3<LayoutInflater, ViewGroup, Int, ItemViewHolder7<out WiringSchemeItem>> =
            { inflater, parent, viewType ->
                when (viewType) {
                    R.layout.item_radio_hems_wiring_scheme -> {
                        val binding = ItemRadioHemsWiringSchemeBinding.inflate(inflater, parent, false)
                        CodeItemViewHolder(binding, listener)
                    }
                    R.layout.header_hems_wiring_scheme -> {
                        val binding = HeaderHemsWiringSchemeBinding.inflate(inflater, parent, false)
                        SystemConfigurationWarningViewHolder(binding)
                    }
                    else -> throw IllegalArgumentException("missing viewHolder in $this!")
                }
            }
}
