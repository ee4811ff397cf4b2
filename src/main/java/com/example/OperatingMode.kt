/*
 * Lists eight operating modes: heating, cooling, venting and five reserved values.
 */
package com.example

enum class OperatingMode {
  HEATING,
  COOLING,
  VENTING,
  RESERVED_4,
  RESERVED_5,
  RESERVED_6,
  RESERVED_7,
  RESERVED_8
}
