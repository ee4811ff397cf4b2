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
	override val steps get() = listOfNotNull(
			WizardScreenPair(
					wizardScreen = DEVICE_NETWORK_SELECTION,
					nextScreen = null
			),
			WizardScreenPair(
					wizardScreen = DEVICE_NETWORK_CONNECTED,
					nextScreen = DEVICE_QR_PASSWORD_SCANNER
			),
			WizardScreenPair(
					wizardScreen = INSTALLATION_REGISTRATION_ADDRESS,
					nextScreen = null
			),
			WizardScreenPair(
					wizardScreen = ASK_TO_INVITE_CUSTOMER,
					nextScreen = OMA_USER_DATA_INPUT
			).takeIf{isInviteEnabled()},
			WizardScreenPair(
					wizardScreen = INSTALLATION_REGISTRATION_CUSTOMER_EMAIL,
					nextScreen = null
			),
			WizardScreenPair(
					wizardScreen = FINISH_INSTALLATION_REGISTRATION,
					nextScreen = null,
					false
			),
			WizardScreenPair(
					wizardScreen = CLOSE,
					nextScreen = null,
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

/** Whether the product invites its owner itself; no product in the tree is marked so. */
fun DeviceType2.supportsInvite(): Boolean = false
