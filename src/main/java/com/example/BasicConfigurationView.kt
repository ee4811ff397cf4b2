package com.example

import java.util.Date

/**
 * The basic configuration screen ([BasicConfigurationPresenter]); positions are the ordinals of
 * [BasicConfigurationPresenter.ConfigurationItem]. showProgress selects an entry's choice,
 * showReadingAt and showStatusAt update the date (with its pattern) and the time (24-hour or not),
 * and showError sets the additional information text, which may be null.
 */
interface BasicConfigurationView: BaseView {
	fun showLoading()
	fun showProgress(current: Int, total: Int)
	fun showMessage(message: String)
	fun showError(code: Int, message: String?)
	fun showEmpty()
	fun showReadingAt(position: Int, reading: String, time: Date)
	fun showStatusAt(position: Int, alarm: Boolean, time: Date)
	fun refreshServiceEngineer(contractor: Contractor?)
	fun showHeader(config: BasicConfiguration?)
	fun showDeviceInfo(basic: ExhaustPipe, device: DeviceType2)
	fun showScheduleDetails(basic: BasicConfiguration, appliance: DeviceRelease, model: HeatingType)
	fun showDetails(basic: BasicConfiguration, model: DeviceType2)
	fun showSummary(basic: BasicConfiguration)
	fun showFooter(basic: BasicConfiguration)
}
