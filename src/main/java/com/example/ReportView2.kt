/*
 * Declares screen callbacks for progress, an item list, a text message and hiding content.
 */
package com.example

interface ReportView2 : WizardNavigator {
    fun showProgress()
    fun showItems(items: List<NetworkSelectionItem>)
    fun showMessage(message: String)
    fun hideContent()
}
