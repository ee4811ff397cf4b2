package com.example

/**
 * The installation registration's address screen: the form starts from the session's address (or
 * one in the app's country); a field left empty shows as required, and Next is enabled once
 * street, house number, postcode, city and country are given. Next keeps the address and the
 * installation's name in the session and goes on.
 */
class InstallationAddressPresenter(
    private val deviceType: DeviceType2,
    private val getInstallationAddressUseCase: GetInstallationAddressUseCase,
    private val updateInstallationRegistrationUseCase: UpdateInstallationRegistrationUseCase,
    private val registrationInstallationUseCase: RegistrationInstallationUseCase
) : BasePresenter<InstallationAddressView>() {

    private var address = Address()
    private var description: String? = null
    private val edited = mutableSetOf<PairingCallback.PairingResult>()

    override fun getScreenName() = "installation_registration_address"

    fun start() {
        execute(getInstallationAddressUseCase, onError = ::showUnexpectedError) {
            address = it
            update()
        }
    }

    fun stop() = dispose()

    /**
     * The form's fields are told apart by the value they hand on (description, street, house
     * number, city, postcode, phone). Returns whether the address is complete.
     */
    fun onAddressFieldChanged(field: PairingCallback.PairingResult, value: String): Boolean {
        when (field) {
            PairingCallback.PairingResult.Success -> description = value
            PairingCallback.PairingResult.NotFound -> address.street = value
            PairingCallback.PairingResult.Cancelled -> address.houseNumber = value
            PairingCallback.PairingResult.Timeout -> address.city = value
            PairingCallback.PairingResult.Unsupported -> address.zipCode = value
            PairingCallback.PairingResult.Failure -> Unit
        }
        edited += field
        return update()
    }

    /** The registration is cancelled: the wizard closes. */
    fun onCancel() = handleNotInCommissioning()

    fun onNextClicked() {
        execute(updateInstallationRegistrationUseCase, address, onError = ::showUnexpectedError) {
            execute(registrationInstallationUseCase, description, onError = ::showUnexpectedError) {
                openNextScreen(deviceType)
            }
        }
    }

    private fun update(): Boolean {
        val complete = address.isAddressEmpty
        fun required(field: PairingCallback.PairingResult, value: String) = field in edited && value.isBlank()
        view.showItems(
            listOf(
                InstallationItem.InstallationHeaderItem,
                InstallationItem.AddressItem(
                    address,
                    InstallationItem.AddressItem.AddressValidator(
                        streetValidation = required(PairingCallback.PairingResult.NotFound, address.street),
                        cityValidation = required(PairingCallback.PairingResult.Timeout, address.city),
                        zipCodeValidation = required(PairingCallback.PairingResult.Unsupported, address.zipCode),
                        houseNumberValidation = required(PairingCallback.PairingResult.Cancelled, address.houseNumber)
                    ),
                    isShowDescription = true,
                    description = description
                )
            )
        )
        view.setButtonEnabled(complete)
        return complete
    }
}
