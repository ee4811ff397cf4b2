/*
 * Contract for a device-driven screen. findDevice turns a serial number into NavigationParams.
 * resolveResult maps those params to OpenNextScreen, CloseVoucherScanner or Dismiss.
 * createNavigationAction supplies a Completable, and titleResId supplies the title resource.
 */
package com.example

import io.reactivex.Completable

interface NavigationContract {

    val titleResId: Int

    fun resolveResult(device: NavigationParams): NavigationEvent
    fun createNavigationAction(deviceType: NavigationParams): Completable

    sealed class NavigationEvent {
        data class OpenNextScreen(val deviceType: DeviceType2) : NavigationEvent()
        data class CloseVoucherScanner(val requestKey: String, val resultKey: String, val voucher: String) :
            NavigationEvent()

        object Dismiss : NavigationEvent()
    }

    fun findDevice(serialNumber: String): NavigationParams
}
