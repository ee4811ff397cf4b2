/*
 * Screen events: either advance with a device type, or show an error.
 */
package com.example

sealed class ScreenEvent {



    data class AdvanceScreen(val deviceType: DeviceType2) : ScreenEvent()

    data class ShowError(val throwable: Throwable) : ScreenEvent()
}
