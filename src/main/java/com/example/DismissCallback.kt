/*
 * Forwards a dialog dismissal to an optional action; with a null action, dismissal does nothing.
 */
package com.example

import android.content.DialogInterface

class DismissCallback(private val onDismissAction: (() -> Unit)?) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
       onDismissAction?.invoke()
    }
}
