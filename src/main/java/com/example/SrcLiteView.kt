/*
 * Wizard view contract adding an error-message display and progress show/hide calls.
 */
package com.example

interface SrcLiteView : WizardNavigator {
    fun showError(message: String)
    fun showProgress()
    fun hideProgress()
}
