/*
 * Shows a two-option dialog for choosing whether the customer or the installer is invited, then
 * continues the device flow along the matching path. The radio items and onContinueClicked both
 * read getSelectedOption, so the checked option decides the branch. Each branch tracks its
 * analytics event before it navigates.
 */
package com.example

import com.example.AnalyticsEvent.InstallationRegistrationEvent
import com.zenbetor.vizard.presentation.release.R

class AskToInviteCustomerPresenter(
    private val deviceType: DeviceType2
) : DialogPresenter<DialogView>() {
    private val screenKey = "ask_to_invite_customer"

    override fun onContinueClicked() {
        val selectedOption = getSelectedOption()
        // Selection 1 tracks the yes event and calls proceedWith. Selection 0 tracks the no event
        // and calls proceedWithYourself. Any other value throws IllegalStateException.
        when (selectedOption) {
            INVITE_CUSTOMER -> {
                inviteCustomer()
                proceedWith(deviceType)
            }
            INVITE_YOURSELF -> {
                inviteYourself()
                proceedWithYourself(deviceType)
            }
            else -> error("Continue clicked without any option selected!")
        }
    }

    override fun getScreenKey(): String = screenKey

    override fun getRadioItems(): List<RadioItem> {
        val selectedOption = getSelectedOption()
        return listOf(
            RadioItem(
                titleId = R.string.ask_to_invite_customer_option_customer,
                value = INVITE_CUSTOMER,
                isChecked = selectedOption == INVITE_CUSTOMER
            ),
            RadioItem(
                titleId = R.string.ask_to_invite_customer_option_yourself,
                value = INVITE_YOURSELF,
                isChecked = selectedOption == INVITE_YOURSELF
            ),
        )
    }

    private fun inviteYourself() {
        InstallationRegistrationEvent.InstallationButtonEvent.NoInAskToInviteCustomerButton.track()
    }

    private fun inviteCustomer() {
        InstallationRegistrationEvent.InstallationButtonEvent.YesInAskToInviteCustomerButton.track()
    }

    /**
     * These ints serve both as radio item values and as the keys compared against the selection.
     */
    private companion object {
        const val INVITE_CUSTOMER = 1
        const val INVITE_YOURSELF = 0
    }
}
