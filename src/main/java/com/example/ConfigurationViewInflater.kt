/*
 * Stateless singleton function that turns a layout-resource view type into a view holder for
 * configuration items.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.release.R

object ConfigurationViewInflater : Function3<LayoutInflater, ViewGroup, Int, ItemViewHolder<out ConfigurationItem>> {
    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemViewHolder<out ConfigurationItem> {
        // The view type is compared with a layout resource id: only R.layout.item_configuration
        // yields a holder (a TextItemViewHolder), and any other id throws
        // IllegalArgumentException, so the adapter must report exactly that id.
        return when (viewType) {
            R.layout.item_configuration -> {
                // Passing false inflates with the parent's layout params but leaves attaching the
                // item view to the caller.
                TextItemViewHolder(
                    ItemConfigurationBinding.inflate(
                        layoutInflater,
                        viewGroup,
                        false
                    )
                )
            }
            else -> throw IllegalArgumentException("missing viewholder")
        }
    }
}
