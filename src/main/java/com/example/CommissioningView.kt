/*
 * Screen contract a commissioning presenter drives: title, loading, error, selected option,
 * confirmation, tank state and back navigation.
 */
package com.example

interface CommissioningView : BaseView {
    fun showTitle(titleId: Int)

    fun showLoading()

    fun showError()

    fun navigateBack()

    fun showDefaultState()

    fun showSelectedOption(groupId: Int, optionId: Int)

    fun showConfirmation()

    fun hideProgress()

    fun showTankState(enable: Boolean, detail: String)
}
