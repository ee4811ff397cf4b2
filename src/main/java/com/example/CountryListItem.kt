package com.example

import com.zenbetor.vizard.presentation.release.R

/** A row of the country list ([CountrySearchViewModel]). */
sealed class CountryListItem : ListItem {

    /** A country: its name as shown (with the ISO code) and its ISO code. */
    data class Item(val displayName: String, val isoCode: String) : CountryListItem() {
        override val itemType = R.layout.item_country_description
        override val itemId = isoCode.hashCode()
    }
}
