package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import java.util.Date

/**
 * The owner's data for the owner's app (OMA): salutation, first and last name and the owner's
 * consent. The action button is enabled once all are given; it keeps them in the installation
 * registration (with the time of the consent) and goes on. The consent's link shows its document.
 */
class OmaUserDataInputPresenter(
    private val deviceType: DeviceType2,
    private val updateInstallationOwnerDataUseCase: UpdateInstallationOwnerDataUseCase
) : BasePresenter<OmaUserDataInputView>() {

    private var salutation: GenderOption? = null
    private var firstName = ""
    private var lastName = ""
    private var isConsentChecked = false

    override fun getScreenName() = "oma_user_data_input"

    override fun onViewReady() {
        view.showItems(
            listOf(
                SettingsItem.HeaderItem,
                SettingsItem.SalutationsPickerItem(GenderOption.values().toList(), salutation) {
                    salutation = it
                    update()
                },
                SettingsItem.NameUserDataItem(firstName, MAX_NAME_LENGTH, R.string.oma_function_first_name) {
                    firstName = it.orEmpty().trim()
                    update()
                },
                SettingsItem.NameUserDataItem(lastName, MAX_NAME_LENGTH, R.string.oma_function_last_name, isLastEntryInput = true) {
                    lastName = it.orEmpty().trim()
                    update()
                }
            )
        )
        view.setConsentChecked(isConsentChecked)
        update()
    }

    fun onConsentChecked(isChecked: Boolean) {
        isConsentChecked = isChecked
        update()
    }

    fun onConsentLinkClick() {
        (view as? WizardScreenFragment)?.navigateTo(WizardScreen.OMA_CONSENT_DISPLAY, 0, 0)
    }

    fun onActionButtonClick() {
        view.showProgress(true)
        val ownerData = InstallationOwnerData(salutation, firstName, lastName, isConsentChecked, Date())
        execute(updateInstallationOwnerDataUseCase, ownerData, onError = {
            view.showProgress(false)
            showUnexpectedError(it)
        }) {
            view.showProgress(false)
            openNextScreen(deviceType)
        }
    }

    private fun update() {
        view.setActionButtonEnabled(salutation != null && firstName.isNotEmpty() && lastName.isNotEmpty() && isConsentChecked)
    }

    private companion object {
        const val MAX_NAME_LENGTH = 50
    }
}
