package com.example

import java.util.Date

/**
 * showReadingAt and showStatusAt update one entry by position; showError may receive a null
 * message.
 */
interface ReadingHistoryView: BaseView {
	fun showLoading()
	fun showProgress(current: Int, total: Int)
	fun showMessage(message: String)
	fun showError(code: Int, message: String?)
	fun showEmpty()
	fun showReadingAt(position: Int, reading: String, time: Date)
	fun showStatusAt(position: Int, alarm: Boolean, time: Date)
	fun showAlarm(contractor: Contractor?)
	fun showHeader(config: BasicConfiguration?)
	fun showDeviceInfo(basic: ExhaustPipe, device: DeviceType)
	fun showScheduleDetails(basic: BasicConfiguration, appliance: Device, model: HeatingType)
	fun showDetails(basic: BasicConfiguration, model: DeviceType)
	fun showSummary(basic: BasicConfiguration)
	fun showFooter(basic: BasicConfiguration)
}
