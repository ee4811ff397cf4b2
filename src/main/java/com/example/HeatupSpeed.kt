/*
 * Heat-up speed levels: OFF, then six steps from very slow to very fast.
 */
package com.example

enum class HeatupSpeed {
  OFF,
  VERY_SLOW_HEATUP_SPEED,
  SLOW_HEATUP_SPEED,
  MODERATE_HEATUP_SPEED,
  NORMAL_HEATUP_SPEED,
  FAST_HEATUP_SPEED,
  VERY_FAST_HEATUP_SPEED;
}
