/*
 * Screen contract for monitoring: loading and enabled state and error clearing, on top of
 * WizardNavigator.
 */
package com.example

interface MonitoringView : WizardNavigator {
    fun setLoading(loading: Boolean)
    fun setEnabled(enabled: Boolean)
    fun clearError()
}
