/*
 * Extends BaseView with a single call that receives wizard items to display.
 */
package com.example

interface WizardItemsView : BaseView {

    fun showItems(items: List<WizardItem>)
}
