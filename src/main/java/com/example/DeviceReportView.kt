/*
 * Display contract for a device list, the selected entry, one device report, item removal and a
 * loading state.
 */
package com.example

import com.zenbetor.vizard.domain.DeviceReport

interface DeviceReportView : BaseView {

    fun showDeviceList(reports: List<DeviceInfo>)

    fun showSelectedIndex(index: Int)

    fun showDeviceReport(report: DeviceReport)

    fun removeItem(position: Int)

    fun setLoading(isLoading: Boolean)
}
