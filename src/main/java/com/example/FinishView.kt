package com.example

/** The finish screen: saving the run's report and its outcome. */
interface FinishView {
    fun setButtonLabel(labelId: Int)
    fun showSaving()
    fun showSuccess()
    fun showFailureState()
    fun showFailureWithError(errorString: String)
    fun showRetryDialog(messageId: Int)
    fun showNotInCommissioningError()
}
