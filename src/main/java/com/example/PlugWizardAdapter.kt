package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.release.R

class PlugWizardAdapter(val listener: PlugWizardListener): BaseListAdapter<PlugWizardItem>() {

    override val bindingInflater: Function3<LayoutInflater, ViewGroup, Int, ViewHolder<out PlugWizardItem>> = ViewHolderFactory()

    private inner class ViewHolderFactory: (LayoutInflater, ViewGroup, Int) -> ViewHolder<out PlugWizardItem> {
        override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup, i: Int): ViewHolder<out PlugWizardItem> {
            // The view type i is compared with layout resource ids, so items must report one of
            // these four layouts as their view type. Any other value throws.
            return when (i) {
                R.layout.item_wizard_header -> {
                    // Passing false uses viewGroup only for layout parameters. The list attaches
                    // the row itself.
                    ItemWizardHeaderBinding.inflate(
                        layoutInflater,
                        viewGroup,
                        false
                    ).let { WizardHeaderViewHolder(it) }
                }
                // Only the selector and option holders get the listener, because only they report
                // user choices.
                R.layout.item_wizard_selector -> {
                    ItemWizardSelectorBinding.inflate(
                        layoutInflater,
                        viewGroup,
                        false
                    ).let { WizardSelectorViewHolder(it, listener) }
                }
                R.layout.item_plug96_info -> {
                    ItemPlug96InfoBinding.inflate(
                        layoutInflater,
                        viewGroup,
                        false
                    ).let { Plug96InfoViewHolder(it) }
                }
                R.layout.item_plug96_option -> {
                    ItemPlug96OptionBinding.inflate(
                        layoutInflater,
                        viewGroup,
                        false
                    ).let { OptionViewHolder(it, listener) }
                }
                else -> throw IllegalArgumentException("missing viewholder")
            }
        }
    }
}
