/*
 * Either loaded grid code settings with a lock flag, or empty.
 */
package com.example

sealed class PowerGridCodeState {
  data class Loaded(
    val powerGridCodeSettings: List<PowerGridSetting>,
    val isLocked: Boolean
  ) : PowerGridCodeState()

  object Empty : PowerGridCodeState()
}
