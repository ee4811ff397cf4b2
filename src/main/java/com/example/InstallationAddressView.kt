package com.example

/** The installation registration's address screen: the address form and its Next button. */
interface InstallationAddressView {
    fun showItems(items: List<InstallationItem>)
    fun setButtonEnabled(enabled: Boolean)
}
