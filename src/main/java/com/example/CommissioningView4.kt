/*
 * Extends BaseView with an integer progress callback and a finish callback.
 */
package com.example

interface CommissioningView4 : BaseView {
    fun showProgress(progress: Int)
    fun onFinished2()
}
