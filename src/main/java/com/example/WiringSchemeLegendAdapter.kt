/*
 * Gives the base list adapter a view holder factory for wiring scheme legend items. The factory
 * accepts a single view type, the legend item layout id, inflating its binding without attaching
 * it to the parent and wrapping it in an extension view holder.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.ItemWiringSchemeLegendBinding
import com.zenbetor.vizard.presentation.release.R

class WiringSchemeLegendAdapter : BaseListAdapter<WiringSchemeLegendItem>() {

    override val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out WiringSchemeLegendItem> =

        WiringSchemeLegendAdapter.WiringSchemeLegendViewHolderFactory::createViewHolder

    private object WiringSchemeLegendViewHolderFactory {
        fun createViewHolder(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup,
            viewType: Int
        ): ItemViewHolder7<out WiringSchemeLegendItem> = when (viewType) {
            // Any other view type throws, so every item must report this layout id.
            R.layout.item_wiring_scheme_legend -> {
                ItemWiringSchemeLegendBinding.inflate(layoutInflater, viewGroup, false)
                    .let(::ExtensionItemViewHolder)
            }
            else -> throw IllegalArgumentException("missing viewholder")
        }
    }

}
