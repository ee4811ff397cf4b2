/*
 * A screen contract for toggling progress, listing settings and enabling a button.
 */
package com.example

interface HemsView : WizardNavigator {
    fun showProgress(show: Boolean)
    fun showSettings(settings: List<InstallationEmailItem>)
    fun setButtonEnabled(enabled: Boolean)
}
