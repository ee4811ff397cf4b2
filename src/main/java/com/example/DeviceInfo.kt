/*
 * Holds one device's bus address, type, start date, serial number and optional label, filled in
 * one setter call at a time on the nested Builder and then handed to the constructor by build().
 * After construction the values are read through the getters only.
 */
package com.example

import java.util.Date

class DeviceInfo(
    private var busAddress: Int,
    private var deviceType: DeviceType2,
    private var startDate: Date,
    private var serialNumber: String,
    private var label: String?
) {
    class Builder {

        private var busAddress = 0
        /**
         * These three lateinit fields have no default, so build() throws
         * UninitializedPropertyAccessException unless setDeviceType, setSerialNumber and
         * setStartDate were all called first; busAddress falls back to 0 and label to null.
         */
        private lateinit var deviceType: DeviceType2
        private lateinit var serialNumber: String
        private lateinit var startDate: Date
        private var label: String? = null

        fun setBusAddress(busAddress: Int) { this.busAddress = busAddress }
        fun setDeviceType(deviceType: DeviceType2) { this.deviceType = deviceType }
        fun setSerialNumber(serialNumber: String) { this.serialNumber = serialNumber }
        fun setStartDate(startDate: Date) { this.startDate = startDate }
        fun setLabel(label: String?) { this.label = label }
        fun getDeviceType() = deviceType
        fun getSerialNumber() = serialNumber
        fun getStartDate() = startDate

        fun build() = DeviceInfo(busAddress, getDeviceType(), getStartDate(), getSerialNumber(), label)
    }

    fun getBusAddress() = busAddress
    fun getDeviceType() = deviceType
    fun getSerialNumber() = serialNumber
    fun getStartDate() = startDate
    fun getLabel() = label
}
