/*
 * List adapter for radio items that builds only RadioItemViewHolder and passes the shared listener
 * to each holder.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.release.R

class RadioItemAdapter(private val listener: StateUpdateListener) : CallbackSubscriber<RadioItem>() {
    override val bindingInflater: BindingInflaterFunction<RadioItem> =
        { inflater: LayoutInflater, parent: ViewGroup, viewType: Int ->
            when (viewType) {
                // Any other view type throws IllegalArgumentException when a holder is created.
                R.layout.item_radio ->
                    RadioItemViewHolder(RadioItemBinding.inflate(inflater, parent, false), listener)
                else -> throw IllegalArgumentException("missing viewholder")
            }
        }
}
