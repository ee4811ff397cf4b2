/*
 * A view contract for showing a message text, which may be null.
 */
package com.example

internal interface MessageView : BaseView {

    fun showMessage(message: String?)
}
