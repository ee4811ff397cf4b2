/*
 * Binds a button row whose click calls onCancel on the SelfTestContract listener.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.ItemButtonBinding

class WiringSchemeButtonViewHolder(
    binding: ItemButtonBinding,
    private val actionListener: SelfTestContract
) : BindingViewHolder<SettingsListItem.UnlockFunctionalitiesItem, ItemButtonBinding>(binding) {

    /**
     * The item is never read; each bind only replaces the click listener.
     */
    override fun bindItem(item: SettingsListItem.UnlockFunctionalitiesItem) {
        binding.button.setOnClickListener {
            actionListener.onCancel()
        }
    }

}
