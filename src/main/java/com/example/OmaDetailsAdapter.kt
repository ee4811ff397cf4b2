/*
 * Builds view holders for this adapter's items by mapping each view type, which is a layout
 * resource id, to a holder wrapping that layout's inflated binding. Text input, picker and wizard
 * header rows are supported, and any other view type throws.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.ItemOmaDetailsPickerBinding
import com.zenbetor.vizard.presentation.databinding.ItemWizardHeaderBinding
import com.zenbetor.vizard.presentation.release.R

class OmaDetailsAdapter : CallbackSubscriber<SettingsItem>() {

    /**
     * Bindings inflate with attachToRoot false, so the RecyclerView attaches each row itself.
     */
    override val bindingInflater = { layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int ->
        when (viewType) {
            R.layout.item_oma_details_text_input ->
                TextFieldViewHolder(
                    ItemOmaDetailsTextInputBinding.inflate(layoutInflater, viewGroup, false)
                )
            // The picker layout is bound by PickerViewHolder.
            R.layout.item_oma_details_picker ->
                PickerViewHolder(ItemOmaDetailsPickerBinding.inflate(layoutInflater, viewGroup, false))
            R.layout.item_wizard_header -> WizardHeaderViewHolder(
                ItemWizardHeaderBinding.inflate(
                    layoutInflater,
                    viewGroup,
                    false
                )
            )

            else -> throw IllegalArgumentException("missing viewholder")
        }
    }
}
