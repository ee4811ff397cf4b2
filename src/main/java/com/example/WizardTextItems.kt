package com.example

import androidx.annotation.StringRes

/**
 * Texts a wizard screen shows as a block: title, description and disclaimer.
 */
sealed class WizardTextItems {
    data class TextItem(
        @StringRes val description: Int,
        @StringRes val title: Int,
        @StringRes val disclaimer: Int
    ) : WizardTextItems()
}
