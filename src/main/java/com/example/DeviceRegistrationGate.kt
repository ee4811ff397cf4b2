/*
 * Answers, as an Observable<Boolean>, whether device registration is offered. VITOCHARGE devices
 * and VI_PLAN flows always get false, and every other case depends on the user's features.
 */
package com.example

class DeviceRegistrationGate(
    val isDemo: Boolean,
    val deviceType: DeviceType2,
    val flowType: FlowType,
    val getAvailableUserFeatures: GetAvailableUserFeatures,
) {

    fun isDeviceRegistrationAvailable() =  when (deviceType) {
        DeviceType2.VITOCHARGE -> {
            Observable.just(false)
        }
        else -> {
            // For any other device and flow, the answer is true only if DEVICE_REGISTRATION
            // appears in the fetched feature set.
            when (flowType) {
                FlowType.VI_PLAN -> Observable.just(false)
                else -> getAvailableUserFeatures.buildUseCaseObservable(isDemo)
                    .map { UserFeature.DEVICE_REGISTRATION in it }
            }
        }
    }
}
