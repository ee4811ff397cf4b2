/*
 * Adapter for wizard header items that picks a view holder by view type, where the view type is a
 * layout resource id: battery placement rows and wizard header rows each inflate their own binding
 * without attaching it to the parent.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.ItemBatteryPlacementBinding
import com.zenbetor.vizard.presentation.databinding.ItemWizardHeaderBinding
import com.zenbetor.vizard.presentation.release.R

class ItemAdapter : BaseListAdapter<WizardHeaderItem>() {
    /**
     * Any view type other than the two layouts throws IllegalArgumentException, so every item must
     * report one of them.
     */
    private val viewHolderFactory: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out WizardHeaderItem> =
        { layoutInflater, parent, viewType ->
            when (viewType) {
                R.layout.item_battery_placement ->
                    BatteryPlacementViewHolder(
                        ItemBatteryPlacementBinding.inflate(
                            layoutInflater,
                            parent,
                            false
                        )
                    )
                R.layout.item_wizard_header ->
                    InfoViewHolder3(
                        ItemWizardHeaderBinding.inflate(layoutInflater, parent, false)
                    )


                else -> throw java.lang.IllegalArgumentException("missing viewholder")
            }
        }

    /**
     * The base adapter creates its view holders through this property.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out WizardHeaderItem>
        get() = viewHolderFactory
}
