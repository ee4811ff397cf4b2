/*
 * Contract for a setup view showing device status, messages and completion.
 */
package com.example

interface HeatingCircuitSetupView : BaseView {
  fun showStatus(report: DeviceReport2)

  fun showMessage(message: String)

  fun onSetupFinished()
}
