/*
 * Ties an alert dialog to a Lifecycle. create registers the builder as an observer and remembers
 * the dialog, and ON_STOP dismisses it. The dialog's dismiss listener then runs the caller's
 * callback, clears the reference and unregisters the observer.
 */
package com.zenbetor.vizard.presentation.view.dialog

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.appcompat.app.AlertDialog

/**
 * [AlertDialog.Builder] that dismisses its created dialog when the [lifecycle] reaches
 * ON_STOP.
 */
class LifecycleDialogBuilder(
    context: Context,
    private val lifecycle: Lifecycle,
    themeResId: Int,
    val dismissListener: () -> Unit = DefaultDismissListener
) : AlertDialog.Builder(context, themeResId), LifecycleObserver {

    private var dialog: AlertDialog? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        // Does nothing when no dialog is live, for example after the dismiss listener has cleared
        // it.
        dialog?.dismiss()
    }

    override fun create(): AlertDialog {
        lifecycle.addObserver(this)
        return super.create().also { dialog ->
            this.dialog = dialog
            // Every dismissal, including the one from onStop, goes through this listener, so
            // cleanup always follows a dismiss.
            dialog.setOnDismissListener {
                dismissListener()
                this.dialog = null
                lifecycle.removeObserver(this)
            }
        }
    }

    private object DefaultDismissListener : () -> Unit {
        override fun invoke() = Unit
    }
}
