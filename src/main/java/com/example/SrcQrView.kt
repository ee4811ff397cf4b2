package com.example

/**
 * The contractor's contact details are mutable properties. Loading and back navigation are calls.
 */
interface SrcQrView : WizardNavigator {
    var contactPersonName: String
    fun showLoading()
    var email: String
    var companyName: String
    var mobilePhoneNumber: String
    var phoneNumber: String
    fun navigateBack()
}
