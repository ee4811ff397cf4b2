package com.example

import com.zenbetor.vizard.domain.WizardScreen.*

/**
 * Contains information about the screens to follow during the wizard installation and registration
 * of a device process.
 */
object WizardScreenProvider2 : WizardNavigator2() {

	var configSession: InstallationRegistrationConfiguration? = null
	private var deviceType: DeviceType2? = null

	// Without a config session there are no screens at all. listOfNotNull drops the invite pair
	// whenever isInviteEnabled() is false.
	override fun getScreens() = listOfNotNull(
			WizardScreenPair(
					firstScreen = DEVICE_NETWORK_SELECTION,
					secondScreen = null
			),
			WizardScreenPair(
					firstScreen = DEVICE_NETWORK_CONNECTED,
					secondScreen = DEVICE_QR_PASSWORD_SCANNER
			),
			WizardScreenPair(
					firstScreen = INSTALLATION_REGISTRATION_ADDRESS,
					secondScreen = null
			),
			WizardScreenPair(
					firstScreen = ASK_TO_INVITE_CUSTOMER,
					secondScreen = OMA_USER_DATA_INPUT
			).takeIf{isInviteEnabled()},
			WizardScreenPair(
					firstScreen = INSTALLATION_REGISTRATION_CUSTOMER_EMAIL,
					secondScreen = null
			),
			WizardScreenPair(
					firstScreen = FINISH_INSTALLATION_REGISTRATION,
					secondScreen = null,
					false
			),
			WizardScreenPair(
					firstScreen = CLOSE,
					secondScreen = null,
					false
			)
	)
			.takeIf { hasConfigSession() }
			?: listOf()

	// True only when a device type is set and that type does not support invite.
	fun isInviteEnabled() = deviceType?.takeIf { !it.supportsInvite() } != null

	fun hasConfigSession() = configSession != null

	fun updateDeviceType(deviceType: DeviceType2) {
		this.deviceType = deviceType
	}
}
