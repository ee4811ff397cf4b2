package com.example

/**
 * Keeps the SRC Lite configuration of the flow (SrcLiteConfiguration): the verified voucher and the
 * function it unlocks.
 */
interface UpdateSrcLiteConfiguration {
    fun updateVoucherAndFunction(voucher: String, voucherFunction: DeltaTemperatureFeature?)

    fun updateSrcQrData(srcLiteQrData: SrcLiteQrData)

    /** The SRC functions activated on the boiler. */
    fun setSupportedFeatures(features: List<HeatingFeatureSettings.Feature>)

    fun setDeviceName(deviceName: String?)
}
