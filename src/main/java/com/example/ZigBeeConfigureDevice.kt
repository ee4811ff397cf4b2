/*
 * Plain holder whose four fields may each be null.
 */
package com.example

data class ZigBeeConfigureDevice(val zigBeeDeviceType: ZigBeeDeviceType?, val requestType: ItemChange?, val instaCode: String?, val mac: String?)
