/*
 * View contract for a progress screen that shows progress, paired connections, messages, loading,
 * confirmation, error or success, and closes the wizard.
 */
package com.example

interface ProgressView: BaseView{
    fun updateProgress(prog: Int, max: Int)
    fun showPairedDevices(listOfIds:  List<NetworkConnection>)
    fun showError()
    fun showSuccess()
    fun showMessage(idState: Int, mac: String?)
    fun showLoading()
    fun showConfirmation()
    fun closeWizard()
}
