/*
 * Binds a TextWizardItem.TextItem by setting its title, subtitle and details on the header,
 * sub-header and details text views.
 */
package com.example

class WizardTextViewHolder(
    binding: ItemTextBinding
) : BindingViewHolder<TextWizardItem.TextItem, ItemTextBinding>(binding) {

    override fun bind(item: TextWizardItem.TextItem) {

        with(binding) {
            textHeader.setText(item.title)
            textSubHeader.setText(item.subtitle)
            textDetails.setText(item.details)
        }
    }
}
