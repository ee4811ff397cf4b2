package com.example

/** The country list ([CountrySearchViewModel]). */
interface CountryListView {
    fun showCountries(items: List<CountryListItem>)

    /** Asks whether to change the country of a signed-in user, which signs the user out. */
    fun openLogoutDialog(isoCountryName: String)

    /** The country is chosen: the list closes. */
    fun closeLogoutDialog()
}
