/*
 * Adapter for the reactive power settings list. It maps layout ids to selector, header and image
 * view holders, and it compares items with a custom diff callback.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.ItemReactivePowerSettingsImageBinding
import com.zenbetor.vizard.presentation.databinding.ItemWizardHeaderBinding
import com.zenbetor.vizard.presentation.databinding.ItemWizardSelectorBinding
import com.zenbetor.vizard.presentation.release.R

class ReactivePowerSettingsAdapter(
    val listener: ItemEventListener
) : CallbackSubscriber<WizardItem2>(callback = object : DiffCallback<WizardItem2>() {
        /**
         * Any two selectors count as the same item, and so do any two headers. For example, two
         * SelectorItems with different choices match. Image items and pairs of different kinds
         * never match.
         */
        override fun areItemsTheSame(old: WizardItem2, new: WizardItem2): Boolean {
            return (old is WizardItem2.SelectorItem && new is WizardItem2.SelectorItem) ||
                    (old is WizardItem2.HeaderItem && new is WizardItem2.HeaderItem)
        }
    }) {

    override val bindingInflater: BindingInflaterFunction<WizardItem2> =
        { inflater: LayoutInflater, parent: ViewGroup, viewType: Int ->
            when (viewType) {
                // Only the selector holder gets the listener. Header and image holders receive
                // none.
                R.layout.item_wizard_selector ->
                    WizardSelectorViewHolder2(
                        ItemWizardSelectorBinding.inflate(inflater, parent, false),
                        listener
                    )
                R.layout.item_wizard_header ->
                    WizardHeaderViewHolder<WizardItem2.HeaderItem>(ItemWizardHeaderBinding.inflate(inflater, parent, false))
                // Any unlisted view type fails with IllegalStateException from error().
                R.layout.item_reactive_power_settings_image ->
                    ImageItemViewHolder2(ItemReactivePowerSettingsImageBinding.inflate(inflater, parent, false))
                else -> error("missing viewholder")
            }
        }
}
