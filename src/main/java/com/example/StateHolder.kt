/*
 * A device handle that also exposes an optional scald protection state.
 */
package com.example

interface StateHolder : DeviceHandle {

	val state: OptionalValue<ScaldProtection2>
}
