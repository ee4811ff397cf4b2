/*
 * Screen callbacks for busy state, errors over an index range, item changes and closing.
 */
package com.example

interface ScreenView2 : BaseView {
    fun setBusy(isBusy: Boolean)
    fun showError(range: IntProgression, stringRes: Int)
    fun onItemChanged(index: Int, listSize: Int)
    fun close()
}
