package com.example

import com.zenbetor.vizard.presentation.databinding.ItemWizardHeaderBinding

/** The header row of a wizard screen's list (layout item_wizard_header) for the list's items [T]. */
class WizardHeaderViewHolder<T : ListItem>(binding: ItemWizardHeaderBinding) :
    BaseViewHolder<T, ItemWizardHeaderBinding>(binding)
