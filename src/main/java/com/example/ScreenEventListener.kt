/*
 * Callback that receives each MonitoringAction a screen raises.
 */
package com.example

interface ScreenEventListener {
    fun onScreenEvent(action: MonitoringAction)
}
