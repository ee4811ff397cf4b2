package com.example

interface WizardView : BaseView {

    fun showItems(items: List<ConfigurationListViewAdapter.Item>)

    fun showPage(page: Int)

    fun hideProgress()


    /**
     * Receives both the raw current value and a separate integer value for display.
     */
    fun showMeasurement(currentValue: Double, displayValue: Int)
}
