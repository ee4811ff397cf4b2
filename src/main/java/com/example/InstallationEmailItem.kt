package com.example

import com.zenbetor.vizard.presentation.release.R

/** The rows of the installation registration's e-mail screen: its header and the owner's e-mail. */
sealed class InstallationEmailItem : ListItem {

    object HeaderItem : InstallationEmailItem() {
        override val itemType: Int = R.layout.item_wizard_header
        override val itemId: Int = R.layout.item_wizard_header
    }

    /** The e-mail as typed; [validation] says whether it is a well-formed address. */
    data class EmailItem(val email: String, val validation: Validation) : InstallationEmailItem() {
        override val itemType: Int = R.layout.item_email
        override val itemId: Int = R.layout.item_email

        data class Validation(private val valid: Boolean) {
            fun isValid() = valid
        }
    }
}
