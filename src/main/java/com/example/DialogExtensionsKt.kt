/*
 * Shows an alert dialog with the keyboard open for one text field.
 */
package com.example

import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

fun AlertDialog.showWithSoftInput(editText: EditText): AlertDialog {
    window?.apply {
        // Window flags are changed before show() so the keyboard request applies when the dialog
        // appears.
        clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }
    editText.requestFocus()
    show()
    return this
}
