/*
 * Contract for a wizard-navigating view that receives two boolean flags, one through setActive and
 * one through setEnabled.
 */
package com.example

interface BooleanSettingView : WizardNavigator {
    fun setActive(active: Boolean)
    fun setEnabled(enabled: Boolean)
}
