package com.example

import android.util.Patterns

/**
 * The installation registration's e-mail screen: the owner's e-mail (from the session) is typed
 * and checked; Next keeps it in the session and sends the registration to the backend, then goes
 * on to the registration's last screen with how it ended.
 */
class InstallationEmailPresenter(
    private val deviceType: DeviceType2,
    private val getInstallationCustomerEmailUseCase: CustomerEmailUseCase,
    private val updateInstallationRegistrationUseCase: UpdateInstallationRegistrationUseCase2,
    private val sendInstallationRegistrationUseCase: SendInstallationRegistrationUseCase
) : BasePresenter<HemsView>() {

    private var email = ""

    override fun getScreenName() = "installation_registration_customer_email"

    fun start() {
        execute(getInstallationCustomerEmailUseCase, onError = ::showUnexpectedError) {
            email = it.getOrNull()?.email.orEmpty()
            update()
        }
    }

    fun stop() = dispose()

    /** Returns whether [value] is a well-formed e-mail address. */
    fun onEmailChanged(value: String): Boolean {
        email = value.trim()
        return update()
    }

    fun onNextClicked() {
        view.showProgress(true)
        execute(updateInstallationRegistrationUseCase, CustomerEmail(email), onError = ::onSendFailed) {
            execute(sendInstallationRegistrationUseCase, onError = ::onSendFailed) { result ->
                view.showProgress(false)
                openNextScreen(deviceType, result)
            }
        }
    }

    private fun onSendFailed(error: Throwable) {
        view.showProgress(false)
        showUnexpectedError(error)
    }

    private fun update(): Boolean {
        val valid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        view.showSettings(
            listOf(
                InstallationEmailItem.HeaderItem,
                InstallationEmailItem.EmailItem(email, InstallationEmailItem.EmailItem.Validation(valid))
            )
        )
        view.setButtonEnabled(valid)
        return valid
    }
}
