/*
 * Asks the use case for the consent file and hands the result to the view.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R
import java.net.UnknownHostException

class OmaConsentPresenter(
    private val fetchOmaConsentFileUseCase: FetchOmaConsentFileUseCase
) : BasePresenter<OmaConsentView>() {

    fun loadConsentFile() {
        // An UnknownHostException becomes a no-connection message; every other error goes to
        // showError.
        fetchOmaConsentFileUseCase(
            Unit,
            { error ->
                when (error) {
                    is UnknownHostException -> view().showMessage(R.string.common_no_internet_connection)
                    else -> showError(error)
                }
            },
            onSuccess = { result ->
                view().onConsentFileLoaded(result.getOrThrow())
            }
        )
    }
}
