/*
 * Supplies the base adapter with a factory that turns a view type, which is a layout resource id,
 * into the matching view holder. Only the header and description layouts are handled, and only
 * description rows get the listener.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.ItemConfigurationBinding
import com.zenbetor.vizard.presentation.databinding.ItemDemoHeaderBinding
import com.zenbetor.vizard.presentation.release.R

class DemoAdapter(
    private val listener: PickerContract
) : CallbackSubscriber<DemoListItem>() {

    /**
     * Each binding is inflated with attachToParent false, so the parent ViewGroup only supplies
     * layout parameters; any other view type throws IllegalArgumentException.
     */
    private val viewHolderFactory: Function3<LayoutInflater, ViewGroup, Int, ItemViewHolder7<out DemoListItem>> =
        { layoutInflater, viewGroup, viewType ->
            when (viewType) {
                R.layout.item_demo_header -> ItemViewHolder9(
                    ItemDemoHeaderBinding.inflate(
                        layoutInflater,
                        viewGroup,
                        false
                    )
                )

                // Description rows reuse ItemConfigurationBinding and receive the listener, so
                // their clicks reach the PickerContract.
                R.layout.item_demo_description -> ClickableItemViewHolder(
                    ItemConfigurationBinding.inflate(
                        layoutInflater, viewGroup, false
                    ), listener,
                )

                else -> throw IllegalArgumentException("missing viewholder")
            }
        }

    /**
     * Returns the same stored factory on every access rather than building a new lambda each time.
     */
    override val bindingInflater: Function3<LayoutInflater, ViewGroup, Int, ItemViewHolder7<out DemoListItem>>
        get() = viewHolderFactory
}
