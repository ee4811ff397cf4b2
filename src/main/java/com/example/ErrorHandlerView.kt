package com.example

/**
 * Both methods accept null.
 */
interface ErrorHandlerView {
    /**
     * Show dialog depending on error type.
     *
     * @param error        throwable
     */
    fun showErrorMessage(error: Throwable?)

    /**
     * Shows result screen.
     *
     * @param result Wizard Step result
     */
    fun showResult(result: WizardStep?)
}
