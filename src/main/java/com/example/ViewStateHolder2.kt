/*
 * Stores the current ViewState and a selected index for later reads.
 */
package com.example

interface ViewStateHolder2 {
    fun setCurrent(state: ViewState)
    fun getCurrent(): ViewState
    fun setSelectedIndex(index: Int)
    fun getSelectedIndex(): Int
}
