/*
 * Sealed list items for an installation screen: a singleton header and an address form item. Each
 * uses its layout resource as both itemType and itemId, so every item of one kind shares a view
 * type and an id.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

sealed class InstallationItem() : ListItem {

    object InstallationHeaderItem : InstallationItem()
    {
        override val itemType: Int = R.layout.item_wizard_header
        override val itemId: Int = R.layout.item_wizard_header
    }

    data class AddressItem(
        val address: Address,
        val validators: AddressValidator,
        val isShowDescription: Boolean,
        var description: String? = null
    ) : InstallationItem() {

        override val itemType: Int = R.layout.item_installation_address_form
        override val itemId: Int = R.layout.item_installation_address_form

        /**
         * Each flag defaults to false and covers one address field.
         */
        data class AddressValidator(
            val streetValidation: Boolean = false,
            val cityValidation: Boolean = false,
            val zipCodeValidation: Boolean = false,
            val houseNumberValidation: Boolean = false,
        )
    }
}
