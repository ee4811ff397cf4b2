package com.example

/** The app's main screen as its settings screens reach it. */
interface MainScreenView {
    /** Opens the country list to change the app's country, [isoCountryName] until now. */
    fun changeCountry(isoCountryName: String)
}
