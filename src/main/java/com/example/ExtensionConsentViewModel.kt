/*
 * Runs a yes/no consent screen for the extension configuration of one device type. createItems
 * builds the two radio options from the current selection. On Yes, onContinueClicked saves the
 * configuration for the device. On No, it clears the configuration. Either way, the matching
 * callback runs on success. Going back also clears the configuration before the base handling
 * runs.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

class ExtensionConsentViewModel(
    private val deviceType: DeviceType2,
    private val saveExtensionConfigurationUseCase: SaveExtensionConfigurationUseCase,
    private val clearExtensionConfigurationUseCase: ClearExtensionConfigurationUseCase
) : RadioSelectionViewModel<DialogView>() {

    override val screenName = "extensions_configuration_consent_screen"

    override fun onContinueClicked() {
        when (selectedId()) {
            CONFIRMED -> {
                saveExtensionConfigurationUseCase.executeAsync(
                    deviceType,
                    onSuccess = {
                        onConfigurationSaved(deviceType)
                    }
                )
            }
            REJECTED -> {
                clearExtensionConfigurationUseCase.runAsync(
                    onSuccess = {
                        onConfigurationCleared(deviceType)
                    }
                )
            }
            else -> {
                // Reached when selectedId matches neither id, for example before any choice is
                // made. It throws IllegalStateException.
                error("Continue clicked without any option selected!")
            }
        }
    }

    override fun createItems(): List<RadioItem> {
        val confirmedSelected = selectedId() == CONFIRMED
        val rejectedSelected = selectedId() == REJECTED
        return listOf(
            RadioItem(
                R.string.common_yes,
                R.string.extension_configuration_consent_confirmation_subtitle,
                confirmedSelected,
                CONFIRMED
            ),
            RadioItem(
                R.string.common_no,
                R.string.extension_configuration_consent_rejection_subtitle,
                rejectedSelected,
                REJECTED
            )
        )
    }

    override fun onBackPressed(): Boolean {
        clearExtensionConfigurationUseCase.runAsync()
        return super.onBackPressed()
    }

    /**
     * The item ids that selectedId is compared with: 0 marks the No option and 1 the Yes option.
     */
    private companion object {
        private const val REJECTED = 0
        private const val CONFIRMED = 1
    }
}
