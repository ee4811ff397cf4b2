/*
 * Turns the error-message layout's view type into a text view holder for a list of wizard text
 * items; any other view type throws an IllegalStateException through error().
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.release.R

/**
 * Provide wizard text item view bindings to associated view holders.
 */
class ErrorMessageAdapter : BaseListAdapter<WizardTextItems>() {

    override val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ViewHolder<out WizardTextItems> =
        { inflater, parent, viewType ->
            when (viewType) {
                R.layout.item_error_message -> {
                    val binding = ItemTextBinding.inflate(inflater, parent, false)
                    WizardTextViewHolder(binding)
                }
                else -> error("missing viewholder")
            }
        }
}
