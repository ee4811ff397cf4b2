/*
 * Fills the screen from the stored contractor and writes the typed fields back to the global
 * settings when the email is entered or the action button is clicked.
 */
package com.example

/**
 * The contractor's contact details screen: shows the details kept in the app's settings and keeps
 * what is typed (the reports print it).
 */
class ContractorDetailsPresenter(
    private val getContractorUseCase: ContractorFetchUseCase,
    private val globalSettingsRepository: GlobalSettingsRepository
) : BasePresenter<SrcQrView>() {

    fun loadContractorDetails() {
        // A failed load shows the generic error and leaves the fields as they were.
        execute(getContractorUseCase, onError = ::showUnexpectedError) { contractor ->
            view.contactPersonName = contractor.firstName
            view.companyName = contractor.companyName
            view.email = contractor.email
            view.phoneNumber = contractor.phone
            view.mobilePhoneNumber = contractor.mobile
        }
    }

    fun onEmailEntered() {
        // Saves at once, so the email is kept even if the user never presses the action button.
        saveContractorDetails()
    }

    fun onActionButtonClicked() {
        // Saves before leaving the screen, while the view fields can still be read.
        saveContractorDetails()
        view.navigateBack()
    }

    private fun saveContractorDetails() {
        // Builds a new Contractor from the view fields and replaces the stored one.
        globalSettingsRepository.setContractor(
            Contractor(
                firstName = view.contactPersonName,
                phone = view.phoneNumber,
                mobile = view.mobilePhoneNumber,
                email = view.email,
                companyName = view.companyName
            )
        )
    }
}
