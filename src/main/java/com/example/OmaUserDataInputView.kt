package com.example

/** The screen where the owner's data (salutation, name) and consent are entered for the owner's app (OMA). */
interface OmaUserDataInputView {
    fun showItems(items: List<SettingsItem>)
    fun showProgress(show: Boolean)
    fun setActionButtonEnabled(isOmaAvailable: Boolean)
    fun setConsentChecked(isAgreementChecked: Boolean)
}
