package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.release.R

class ReactivePowerSettingsAdapter(
    val listener: ItemEventListener
) : CallbackSubscriber<WizardItem>(diffCallback = object : ItemDiffCallback<WizardItem>() {
        /**
         * Any two selectors, or any two headers, count as the same item, so their rows are rebound
         * in place. Image items never match and are replaced on every diff.
         */
        override fun areItemsTheSame(old: WizardItem, new: WizardItem): Boolean {
            return (old is WizardItem.SelectorItem && new is WizardItem.SelectorItem) ||
                    (old is WizardItem.HeaderItem && new is WizardItem.HeaderItem)
        }
    }) {

    // Three view types are supported. Any other type fails with IllegalStateException through
    // error().
    override val bindingInflater: BindingInflaterFunction<WizardItem> =
        { inflater: LayoutInflater, parent: ViewGroup, viewType: Int ->
            when (viewType) {
                R.layout.item_wizard_selector ->
                    WizardSelectorViewHolder(
                        ItemWizardSelectorBinding.inflate(inflater, parent, false),
                        listener
                    )
                R.layout.item_wizard_header ->
                    WizardHeaderViewHolder(ItemWizardHeaderBinding.inflate(inflater, parent, false))
                // Image rows take no listener because they have no interaction.
                R.layout.item_reactive_power_settings_image ->
                    ImageItemViewHolder(ItemReactivePowerSettingsImageBinding.inflate(inflater, parent, false))
                else -> error("missing viewholder")
            }
        }
}
