/*
 * Extends BaseView with two parameterless callbacks for a screen's view.
 */
package com.example

interface CommissioningNavigator : BaseView {
    fun onNextStep()
    fun onCancel4()
}
