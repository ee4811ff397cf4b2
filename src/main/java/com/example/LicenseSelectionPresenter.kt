/*
 * Translates a selected list position into a license type and shows a matching message on the
 * attached view.
 */
package com.example

class LicenseSelectionPresenter : BasePresenter<ReportView>() {

    fun onLicenseSelected(position: Int) {
        // The position indexes LicenseType in declaration order. A position outside that range
        // throws ArrayIndexOutOfBoundsException.
        when (LicenseType.values()[position]) {
            LicenseType.APACHE -> view.showMessage("apache")
            LicenseType.MIT -> view.showMessage("mit")
            LicenseType.BSD -> view.showMessage("bsd")
        }
    }

}
