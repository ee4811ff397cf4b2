/*
 * A wizard navigator that can also show a text message to the user.
 */
package com.example

interface ReportView : WizardNavigator {
    fun showMessage(message: String)
}
