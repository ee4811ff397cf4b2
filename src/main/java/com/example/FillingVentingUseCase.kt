package com.example

import io.reactivex.Observable

/** Reads the device's filling and venting function (the HMU's). */
interface FillingVentingUseCase {
    fun execute(): Observable<DeviceStatus>
}
