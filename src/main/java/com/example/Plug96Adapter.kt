/*
 * Builds the rows of a plug configuration list from PlugItem values. The adapter hands the base
 * class a factory that picks a view holder by view type and inflates the matching layout binding.
 * Here the view type is a layout resource id. Header and info rows only display data. Selector and
 * option rows also get the adapter's listener, so taps come back as AdapterCommand values. Any
 * other view type throws IllegalArgumentException.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.ItemPlug96InfoBinding
import com.zenbetor.vizard.presentation.databinding.ItemPlug96OptionBinding
import com.zenbetor.vizard.presentation.databinding.ItemWizardHeaderBinding
import com.zenbetor.vizard.presentation.databinding.ItemWizardSelectorBinding
import com.zenbetor.vizard.presentation.release.R

class Plug96Adapter(val listener: (AdapterCommand) -> Unit): BaseListAdapter<PlugItem>() {

    /** What a row reports: a plug's row opens the picker, a function of the single plug is chosen. */
    sealed class AdapterCommand {
        data class OpenPicker(val item: PlugItem.PlugConfiguration) : AdapterCommand()
        data class ItemSelected(val item: PlugItem.SelectableConfiguration) : AdapterCommand()
    }

    /**
     * One factory is made per adapter. As an inner class it reads the adapter's listener each time
     * it creates a holder.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out PlugItem> = ViewHolderFactory()

    private inner class ViewHolderFactory: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out PlugItem> {
        override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup, i: Int): ItemViewHolder7<out PlugItem> {
            // Items must report one of these four layout ids as their view type. Inflating with
            // false keeps each view out of viewGroup, which only supplies layout parameters.
            return when (i) {
                R.layout.item_wizard_header -> {
                    ItemWizardHeaderBinding.inflate(
                        layoutInflater,
                        viewGroup,
                        false
                    ).let { WizardHeaderViewHolder<PlugItem>(it) }
                }
                // Selector rows get the listener so they can send commands.
                R.layout.item_wizard_selector -> {
                    ItemWizardSelectorBinding.inflate(
                        layoutInflater,
                        viewGroup,
                        false
                    ).let { Plug96SelectorViewHolder(it, listener) }
                }
                R.layout.item_plug96_info -> {
                    ItemPlug96InfoBinding.inflate(
                        layoutInflater,
                        viewGroup,
                        false
                    ).let { Plug96InfoViewHolder(it) }
                }
                // Option rows also get the listener; header and info holders get none.
                R.layout.item_plug96_option -> {
                    ItemPlug96OptionBinding.inflate(
                        layoutInflater,
                        viewGroup,
                        false
                    ).let { Plug96OptionViewHolder(it, listener) }
                }
                else -> throw IllegalArgumentException("missing viewholder")
            }
        }
    }
}
